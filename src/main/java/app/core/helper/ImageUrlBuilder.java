package app.core.helper;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class ImageUrlBuilder {
    public File cacheFolder;

    public ImageUrlBuilder(Context context) {
        this.cacheFolder = new File(context.getCacheDir(), "images");
    }

    /**
     * The file URI of a cache key in the app's image cache folder.
     */
    public Uri buildUri(String cacheKey) {
        return Uri.fromFile(new File(cacheFolder, cacheKey));
    }
}
