/*
 * Starts MainActivity under Robolectric and runs the main looper idle, then prints what the screen
 * shows rather than asserting. It prints the action bar title, then one line per titled grid cell
 * with the thumbnail URIs that the cell's image controller requests.
 */
package com.appyet.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmn.firmware.download.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the app in Robolectric, the host, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Action bar: " + activity.getSupportActionBar().getTitle());
        GridView grid = activity.findViewById(R.id.media_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            TextView title = cell.findViewById(R.id.media_item_title);
            // Children without a title view are not item cells.
            if (title == null)
                continue;
            SimpleDraweeView thumb = cell.findViewById(R.id.media_item_thumb);
            // The controller describes its requests: print their URIs once each, in order
            Set<String> uris = new LinkedHashSet<>();
            // The pattern captures each uri= value up to the next comma.
            Matcher matcher = Pattern.compile("uri=([^,]+)").matcher(String.valueOf(thumb.getController()));
            while (matcher.find())
                uris.add(matcher.group(1));
            // A cell with a cached copy and a link prints both URIs, joined by "then".
            System.out.println("Cell: " + title.getText() + " | thumbnail: " + String.join(" then ", uris));
        }
    }
}
