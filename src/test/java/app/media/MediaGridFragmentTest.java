/*
 * Robolectric tests that start MainActivity with the app's assets and check the media grid
 * fragment. They cover cell titles and order, item types, thumbnail request chains, the dark
 * theme, pull-to-refresh, toolbar hiding, header offset and height, state kept over recreation,
 * the back press and the host contract. They read the fragment's fields directly, so they sit in
 * its package. Each test runs the looper only up to a bounded time. After that run, idle re-reads
 * the activity and fragment.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.appyet.activity.MainActivity;
import com.appyet.context.ApplicationContext;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.tmn.firmware.download.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.content.media.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class MediaGridFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MediaGridFragment fragment;

    @Before
    public void start() {
        // setup drives create, start, resume and visible, so the grid lays out its cells before
        // any test runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    // Runs the main looper's tasks one by one up to that time: the host's scroll bars never end
    // their fade, so a plain idle would not return
    private static void runUntil(long uptimeMillis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A zero time means no task is queued; tasks due after the limit stay queued for a later
        // call.
        for (Duration next = looper.getNextScheduledTaskTime(); !next.isZero() && next.toMillis() <= uptimeMillis; next = looper.getNextScheduledTaskTime())
            looper.runOneTask();
    }

    private void idle() {
        runUntil(SystemClock.uptimeMillis() + 1000);
        // Re-read after every run, because recreate replaces both the activity and its fragment.
        activity = controller.get();
        fragment = (MediaGridFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private List<View> cells() {
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < fragment.mediaGrid.getChildCount(); i++) {
            View child = fragment.mediaGrid.getChildAt(i);
            // Children without a title view are skipped, so only item cells are counted.
            if (child.findViewById(R.id.media_item_title) != null)
                cells.add(child);
        }
        return cells;
    }

    private static String title(View cell) {
        return ((TextView) cell.findViewById(R.id.media_item_title)).getText().toString();
    }

    private static String thumb(View cell) {
        // The controller's text form lists its image requests with uri and resizeOptions, which
        // the thumbnail test searches.
        return String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) cell.findViewById(R.id.media_item_thumb)).getController());
    }

    @Test
    public void opensFirstModuleWithItsMediaInOrder() {
        // Expects this title and these four titles, in this order, among the visible cells.
        assertEquals("Firmware Guides", activity.getSupportActionBar().getTitle());
        List<String> titles = new ArrayList<>();
        for (View cell : cells())
            titles.add(title(cell));
        assertEquals(Arrays.asList("Flashing walkthrough", "Board photo", "Recovery mode", "Offline manual"), titles);
    }

    @Test
    public void mediaTypesFollowTheMetadataRows() {
        // The fourth item is expected to keep a null type rather than a default string.
        ArrayList<MediaItem> items = MediaGridFragment.getItems(fragment);
        assertEquals("video", items.get(0).type);
        assertEquals("https://example.com/thumbs/flash.jpg", items.get(0).imageLink);
        assertEquals("image", items.get(1).type);
        assertEquals("https://example.com/images/board.jpg", items.get(1).imageLink);
        assertEquals("audio", items.get(2).type);
        assertNull(items.get(3).type);
        assertEquals("Offline manual", items.get(3).title);
    }

    @Test
    public void thumbnailsTryTheCachedCopyThenTheLink() {
        String http = thumb(cells().get(0));
        // Expected thumbnail side is a third of the screen width; on a 320-pixel screen the
        // division truncates to 106, giving 106x106.
        int third = activity.getResources().getDisplayMetrics().widthPixels / 3;
        int cached = http.indexOf("cache/images/6114ff1e5fe07d7f9a0bed744821d5b3, ");
        int link = http.indexOf("uri=https://example.com/thumbs/flash.jpg, ");
        // The cached file's request must come first and the link's request second.
        assertTrue(cached > 0 && link > cached);
        // Searching from the cached request must find the resize options before the link, so the
        // first request carries them.
        assertTrue(http.indexOf("resizeOptions=" + third + "x" + third, cached) < link);
        // Searching from the link must find them again after it, so the second request carries
        // them too.
        assertTrue(http.indexOf("resizeOptions=" + third + "x" + third, link) > link);
        // The fourth cell's request is expected to point to a bundled pixel asset instead.
        assertTrue(thumb(cells().get(3)).contains("uri=asset:///html/pixel.png"));
    }

    @Test
    public void cardMagazineThumbnailsTakeTheFullWidth() {
        ApplicationContext appContext = (ApplicationContext) activity.getApplication();
        // The new fragment is expected to size its thumbnails from the session's current module,
        // so the module is switched first.
        appContext.session.currentModule = appContext.dataManager.getModule(2);
        MediaGridFragment magazine = new MediaGridFragment();
        magazine.setArguments(fragment.getArguments());
        // commitNow attaches the fragment synchronously, so thumbSize is already set when it is
        // checked.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, magazine).commitNow();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, magazine.thumbSize.width);
        assertEquals(width, magazine.thumbSize.height);
    }

    @Test
    public void darkThemeShowsLightTextOnDarkCells() {
        ((ApplicationContext) activity.getApplication()).config.theme.PrimaryBgColor = "DARK";
        // Recreating makes the new fragment read the changed shared config; its title text is
        // expected to be white.
        controller.recreate();
        idle();
        assertEquals(Color.WHITE, ((TextView) cells().get(0).findViewById(R.id.media_item_title)).getCurrentTextColor());
    }

    @Test
    public void pullToRefreshOnlyAtTheTopAndClearsAfterOneSecond() {
        fragment.swipeContainer.setRefreshing(true);
        long refreshed = SystemClock.uptimeMillis();
        fragment.onRefresh();
        // Refreshing must last exactly one second: it is still on at 999 ms and off at 1000 ms.
        runUntil(refreshed + 999);
        assertTrue(fragment.swipeContainer.isRefreshing());
        runUntil(refreshed + 1000);
        assertFalse(fragment.swipeContainer.isRefreshing());

        // Thirty blank items make the grid long enough to scroll away from the top.
        for (int i = 0; i < 30; i++)
            fragment.items.add(new MediaItem());
        fragment.adapter.notifyDataSetChanged();
        fragment.mediaGrid.setSelection(30);
        idle();
        // Away from the top the swipe container is disabled and reports that its child can scroll
        // up; back at position 0 both flip.
        assertFalse(fragment.swipeContainer.isEnabled());
        assertTrue(fragment.swipeContainer.canChildScrollUp());
        fragment.mediaGrid.setSelection(0);
        idle();
        assertTrue(fragment.swipeContainer.isEnabled());
        assertFalse(fragment.swipeContainer.canChildScrollUp());
    }

    @Test
    public void actionBarHidesOnScrollUpAndReturns() {
        ActionBar bar = activity.getSupportActionBar();
        // UP hides the bar and DOWN shows it again; a pause and resume is expected to bring it
        // back after a hide.
        fragment.onUpOrCancelMotionEvent(ScrollState.UP);
        assertFalse(bar.isShowing());
        fragment.onUpOrCancelMotionEvent(ScrollState.DOWN);
        idle();
        assertTrue(bar.isShowing());
        fragment.onUpOrCancelMotionEvent(ScrollState.UP);
        controller.pause().resume();
        idle();
        assertTrue(bar.isShowing());
    }

    @Test
    public void tapOnGridPositionOffsetsTheHeaderByItsItemIndex() {
        // Grid position 5 is expected to map to item index 2, which becomes the header's
        // translation.
        fragment.mediaGrid.performItemClick(null, 5, 0);
        assertEquals(2f, fragment.headerView.getTranslationY(), 0f);
    }

    @Test
    public void rotationRecomputesTheHeaderHeight() {
        // The header is expected to be 48 high in portrait and 40 in landscape, while its minimum
        // height stays 48.
        assertEquals(48, fragment.headerView.getLayoutParams().height);
        // The plus sign adds landscape to the current qualifiers instead of replacing them.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        controller.configurationChange(landscape);
        assertEquals(40, fragment.headerView.getLayoutParams().height);
        assertEquals(48, fragment.headerView.getMinimumHeight());
    }

    @Test
    public void pauseFlagsSurviveRecreation() {
        fragment.pauseOnScroll = true;
        fragment.pauseOnFling = false;
        controller.recreate();
        idle();
        // Only the restored fragment may exist, because MainActivity adds none when there is saved
        // state; its pause flags are expected to carry over.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(fragment.pauseOnScroll);
        assertFalse(fragment.pauseOnFling);
    }

    @Test
    public void backPressReachesTheFragmentAndLeaves() {
        activity.onBackPressed();
        // Nothing is consumed by the fragment, so the back press reaches the activity and finishes
        // it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hostMustImplementMediaSelectListener() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        try {
            // A plain FragmentActivity lacks the listener, so attaching is expected to throw
            // ClassCastException; fail runs only if nothing is thrown.
            host.getSupportFragmentManager().beginTransaction().add(new MediaGridFragment(), null).commitNow();
            fail();
        } catch (ClassCastException ex) {
            assertTrue(ex.getMessage().endsWith(" must implement MediaSelectListener"));
        }
    }
}
