/*
 * Swipe-to-refresh container that is told, by id, which descendant views scroll. The pull is
 * blocked while any shown descendant in that list can still scroll up.
 */
package com.appyet.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * A SwipeRefreshLayout whose pull starts only when every shown swipeable child is at its top.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {
    public View[] swipeableChildren;

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call after the children are inflated: an id that findViewById cannot find leaves a null
     * entry, and canChildScrollUp skips null entries.
     */
    public void setSwipeableChildren(final int... ids) {
        this.swipeableChildren = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            this.swipeableChildren[i] = findViewById(ids[i]);
        }
    }

    @Override
    public boolean canChildScrollUp() {
        // With no list set, it falls back to the base check.
        if (this.swipeableChildren == null || this.swipeableChildren.length == 0)
            return super.canChildScrollUp();
        for (View view : this.swipeableChildren) {
            if (view != null && view.isShown() && view.canScrollVertically(-1))
                return true;
        }
        return false;
    }
}
