/*
 * Stand-in for the analytics service, which is not rebuilt here: screens are written to the log.
 */
package app.core.helper;

import android.util.Log;

public class Tracker {

    public void trackScreen(String screenName) {
        Log.i("Tracker", "Screen: " + screenName);
    }
}
