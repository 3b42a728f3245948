package app.core.helper;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenHelper {
    public static int widthPixels;
    public static int heightPixels;

    /**
     * Reads the current screen width and height afresh from the activity's display.
     */
    public static void update(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
    }
}
