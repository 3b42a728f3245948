/*
 * Root of metadata.json as parsed by Gson: modules and media rows.
 */
package com.appyet.metadata;

import java.util.List;

public class Metadata {
    public List<MetadataModule> MetadataModules;
    public List<MetadataModuleMedia> MetadataModuleMedias;
}
