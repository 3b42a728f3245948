package com.appyet.data;

import com.appyet.context.ApplicationContext;
import com.appyet.metadata.MetadataModule;

public class DataManager {
    public ApplicationContext context;

    public DataManager(ApplicationContext context) {
        this.context = context;
    }

    /**
     * Returns the module made from the metadata module with this id, or null where there is none.
     */
    public Module getModule(long id) {
        for (MetadataModule metadataModule : context.metadata.MetadataModules) {
            if (metadataModule.Id == id)
                return new Module(metadataModule);
        }
        return null;
    }
}
