/*
 * Wraps a growable list of media items, which starts out empty.
 */
package app.core.content.media;

import java.util.ArrayList;

public class MediaList {
    public ArrayList<MediaItem> items = new ArrayList<MediaItem>();
}
