/*
 * Copies one metadata module's guid, name and layout at construction. Later reassignments of the
 * metadata object's fields do not reach it.
 */
package com.appyet.data;

import com.appyet.metadata.MetadataModule;

public class Module {
    private final String guid;
    private final String name;
    private final String layout;

    public Module(MetadataModule metadataModule) {
        this.guid = metadataModule.Guid;
        this.name = metadataModule.Name;
        this.layout = metadataModule.Layout;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getLayout() {
        return layout;
    }
}
