/*
 * Holds one media entry: its image and media links, title, type and cache key.
 */
package app.core.content.media;

public class MediaItem {
    public String imageLink;
    public String mediaLink;
    public String title;
    public String type;
    public String cacheKey;
}
