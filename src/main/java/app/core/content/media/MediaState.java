/*
 * Pairs one current media item with a list of items; both start null.
 */
package app.core.content.media;

import java.util.List;

public class MediaState {
    public MediaItem current;
    public List<MediaItem> items;
}
