/*
 * Reads metadata.json from the app's assets when constructed and stores the result on the given
 * application context.
 */
package app.core.helper;

import com.appyet.context.ApplicationContext;
import com.appyet.metadata.Metadata;

public class MetadataHolder {
    public ApplicationContext context;

    public MetadataHolder(ApplicationContext context) {
        this.context = context;
        context.metadata = context.readAsset("metadata.json", Metadata.class);
    }
}
