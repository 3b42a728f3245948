/*
 * Lists the ad placements passed to the ad manager; there is one.
 */
package app.core.model;

public enum AdPlacement {
    FeedArticleList
}
