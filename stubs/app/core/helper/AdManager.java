/*
 * Stand-in for the ad service, which is not rebuilt here: it serves no ad, so load leaves the
 * container empty and hidden, and the other calls change nothing.
 */
package app.core.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.core.model.AdPlacement;

public class AdManager {

    public AdManager(Activity activity) {
    }

    public void load(ViewGroup container, AdPlacement placement) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    public void start() {
    }

    public void stop() {
    }

    public void pause() {
    }

    public void destroy() {
    }

    public void handleBackPressed() {
    }
}
