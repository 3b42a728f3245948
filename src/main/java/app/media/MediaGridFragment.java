/*
 * Displays the media entries of one metadata module as a three-column grid beneath an overlaid
 * toolbar, with images loaded through Fresco. onViewCreated reads the "ModuleId" argument, finds
 * the matching metadata module by Guid and builds a MediaList from its rows. onActivityCreated,
 * which the fragment lifecycle runs after it, wires up the grid, the header spacer, the
 * swipe-to-refresh layout and the ad manager, and hands that list to MediaGridAdapter. The adapter
 * binds each cell, asking Fresco for a cache-key URI first and the item's own link second. Scroll
 * callbacks hide or show the activity toolbar, and a scroll listener allows pull-to-refresh only
 * at the top of the grid.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appyet.activity.MainActivity;
import com.appyet.context.ApplicationContext;
import com.appyet.data.Module;
import com.appyet.metadata.MetadataModule;
import com.appyet.metadata.MetadataModuleMedia;
import com.appyet.view.MultiSwipeRefreshLayout;
import com.appyet.view.ObservableHeaderGridView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.tmn.firmware.download.R;

import app.core.callback.BackHandler;
import app.core.model.AdPlacement;
import app.core.content.media.MediaList;
import app.core.content.media.MediaItem;
import app.core.util.ErrorLogger;
import app.core.helper.AdManager;
import app.core.helper.ImageUrlBuilder;
import app.core.helper.MetadataHolder;
import app.core.helper.ScreenHelper;
import support.ui.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import tr.xip.errorview.ErrorView;

/**
 * Shows the media items of a metadata module in a grid below the action bar.
 * <p/>
 * Activities containing this fragment MUST implement the {@link MediaSelectListener}
 * interface.
 */
public class MediaGridFragment extends Fragment implements ObservableScrollViewCallbacks, BackHandler, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in onActivityCreated and driven by the start, stop, pause and destroy callbacks;
     * every use except onBackPressed checks it for null first.
     */
    public AdManager adManager;
    public ViewGroup adContainer;
    public ObservableHeaderGridView mediaGrid;
    public MediaGridAdapter adapter;
    public ErrorView errorView;
    public Module module;
    public long moduleId;
    public View headerView;
    /**
     * Saved in onSaveInstanceState and restored in onActivityCreated under the
     * STATE_PAUSE_ON_SCROLL and STATE_PAUSE_ON_FLING keys.
     */
    public boolean pauseOnScroll = false;
    public boolean pauseOnFling = true;
    public MultiSwipeRefreshLayout swipeContainer;
    public ApplicationContext appContext;
    /**
     * Shown in a cell whose image link is null, does not start with "http", or fails while its
     * request is built.
     */
    public static final Uri placeholderUri = Uri.parse("asset:///html/pixel.png");
    /**
     * Stays -1 until onActivityCreated records the current orientation; onConfigurationChanged
     * keeps it in step after that.
     */
    public int lastOrientation = -1;
    /**
     * Bound to the looper of the thread that constructs the fragment; onRefresh posts its delayed
     * spinner reset here.
     */
    public final Handler handler = new Handler();
    public MetadataModule metadataModule;
    /**
     * Square decode size for thumbnails, chosen once in onCreate from the screen width; both image
     * requests in the adapter use it.
     */
    public ResizeOptions thumbSize;
    public MainActivity mainActivity;
    /**
     * Refers to the same list as mediaData.items, which also backs the adapter, so all three see
     * the same entries.
     */
    public ArrayList<MediaItem> items;
    public MediaList mediaData;

    public static ArrayList<MediaItem> getItems(MediaGridFragment fragment) {
        return fragment.items;
    }

    public static MediaList getMediaData(MediaGridFragment fragment) {
        return fragment.mediaData;
    }

    /**
     * Called by ScrollEnableListener to switch pull-to-refresh on and off.
     */
    public static MultiSwipeRefreshLayout getSwipeContainer(MediaGridFragment fragment) {
        return fragment.swipeContainer;
    }

    public static ResizeOptions getThumbSize(MediaGridFragment fragment) {
        return fragment.thumbSize;
    }

    public static void applyHeaderOffset(MediaGridFragment fragment, int px) {
        fragment.setHeaderOffset(px);
    }

    // Grid positions include the header row, which takes one position per column
    public static int getItemIndex(MediaGridFragment fragment, int position) {
        // With three columns, grid position 3 is the first media cell and maps to index 0, and
        // position 7 maps to index 4.
        return position - fragment.mediaGrid.getNumColumns();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that does not implement MediaSelectListener fails here with a
        // ClassCastException whose message names that activity.
        try {
            // Assure hosting activity supports fragment callback
            MediaSelectListener listener = (MediaSelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement MediaSelectListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both casts assume the application and host types; any other host activity throws
        // ClassCastException here.
        this.appContext = (ApplicationContext) this.getActivity().getApplicationContext();
        this.mainActivity = (MainActivity) this.getActivity();

        setHasOptionsMenu(true);

        WindowManager window = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Full pixel width of the default display, read once; onConfigurationChanged does not
        // recompute thumbSize after a rotation.
        int width = metrics.widthPixels;

        // CARD_MAGAZINE layouts decode thumbnails at full width and all others at a third of it,
        // matching the three-column grid. On a 1080 px wide screen that gives 1080×1080 against
        // 360×360. A null current module or a null layout falls through to the third-width size.
        if (appContext.session.currentModule != null && appContext.session.currentModule.getLayout() != null && appContext.session.currentModule.getLayout().equals("CARD_MAGAZINE"))
            thumbSize = new ResizeOptions(width, width);
        else
            thumbSize = new ResizeOptions(width / 3, width / 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not applied here; the
        // host container attaches the view.
        return inflater.inflate(R.layout.media, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Relies on onViewCreated having already run, because the fragment lifecycle calls it
            // before onActivityCreated, and that call filled the mediaData used below.
            final View v = getView();
            errorView = (ErrorView) v.findViewById(R.id.error_view);
            mediaGrid = (ObservableHeaderGridView) v.findViewById(R.id.media_grid);
            headerView = new View(getActivity());
            // The header is a spacer that starts the first row beneath the overlaid toolbar. Its
            // layout height is the action bar size minus 8 dp, so a 168 px bar with 8 dp as 24 px
            // gives 144 px, while the minimum height is set to the full bar size.
            FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getActionBarSize() - DisplayUtils.dpToPx(appContext, 8.0F));
            headerView.setLayoutParams(layParams);
            headerView.setMinimumHeight(getActionBarSize());
            headerView.setClickable(true);

            // Add header view
            mediaGrid.addHeaderView(headerView);

            mediaGrid.setScrollViewCallbacks(this);
            mediaGrid.setVerticalFadingEdgeEnabled(false);
            mediaGrid.setVisibility(View.VISIBLE);
            // Three columns match the third-width thumbSize and the header offset in getItemIndex.
            mediaGrid.setNumColumns(3);

            // Subtitle colour follows the theme; any PrimaryBgColor other than "DARK" gets the
            // light footer colour.
            if (appContext.config.theme.PrimaryBgColor.equals("DARK"))
                errorView.setSubtitleColor(getResources().getColor(R.color.theme_dark_footer));
            else
                errorView.setSubtitleColor(getResources().getColor(R.color.theme_light_footer));

            mediaGrid.setCacheColorHint(Color.TRANSPARENT);

            swipeContainer = (MultiSwipeRefreshLayout) v.findViewById(R.id.swipe_container);
            swipeContainer.setOnRefreshListener(this);
            swipeContainer.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
            int start = this.getResources().getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_start_margin);
            int end = this.getResources().getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_end_margin);
            // Both progress offsets are pushed down by the action bar height, so the refresh
            // spinner appears below the toolbar instead of behind it.
            swipeContainer.setProgressViewOffset(false, start + getActionBarSize(), end + getActionBarSize());
            swipeContainer.setSwipeableChildren(R.id.media_grid, R.id.media_empty_container);

            // Restores the flags written by onSaveInstanceState; each flag keeps its field default
            // when its key is absent.
            if (savedInstanceState != null && savedInstanceState.containsKey("STATE_PAUSE_ON_SCROLL")) {
                pauseOnScroll = savedInstanceState.getBoolean("STATE_PAUSE_ON_SCROLL", false);
            }
            if (savedInstanceState != null && savedInstanceState.containsKey("STATE_PAUSE_ON_FLING")) {
                pauseOnFling = savedInstanceState.getBoolean("STATE_PAUSE_ON_FLING", true);
            }
            mediaGrid.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });

            registerForContextMenu(mediaGrid);

            appContext.tracker.trackScreen("FeedArticleList");

            // Seeds lastOrientation for the comparison in onConfigurationChanged.
            lastOrientation = getActivity().getResources().getConfiguration().orientation;

            this.adContainer = (ViewGroup) this.getView().findViewById(R.id.admob_media);

            // Destroys any ad manager left from an earlier run of this method before a new one
            // loads into the ad container.
            if (this.adManager != null)
                this.adManager.destroy();

            this.adManager = new AdManager(getActivity());
            this.adManager.load(this.adContainer, AdPlacement.FeedArticleList);

            // mediaData was built in onViewCreated, and the adapter below is backed by this same
            // list.
            this.items = this.mediaData.items;
            // The row layout follows the theme: DARK picks the dark cell layout and anything else
            // the light one. R.layout.media is only handed to ArrayAdapter, since getView inflates
            // layoutResId itself.
            if (appContext.config.theme.PrimaryBgColor.equals("DARK"))
                adapter = new MediaGridAdapter(getContext(), R.layout.media, this.mediaData.items, R.layout.media_grid_item2_dark);
            else
                adapter = new MediaGridAdapter(getContext(), R.layout.media, this.mediaData.items, R.layout.media_grid_item2_light);

            mediaGrid.setAdapter(adapter);
            // Replaces the empty click listener set earlier.
            mediaGrid.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    applyHeaderOffset(MediaGridFragment.this, getItemIndex(MediaGridFragment.this, position));
                }
            });

            errorView.setVisibility(View.GONE);
        } catch (Exception ex) {
            // Any failure above is logged and swallowed, so the fragment stays up with whatever
            // setup had completed.
            ErrorLogger.log(ex);
        }
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels; getDimensionPixelSize returns -1
     * when the attribute is not defined. The TypedArray is recycled before returning because such
     * arrays are pooled.
     */
    public int getActionBarSize() {
        final TypedValue value = new TypedValue();
        final int[] attrs = new int[]{R.attr.actionBarSize};
        final TypedArray array = getActivity().obtainStyledAttributes(value.data, attrs);
        final int size = array.getDimensionPixelSize(0, -1);
        array.recycle();
        return size;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Expects a "ModuleId" long argument; getLong returns 0 when the key is absent.
        this.moduleId = getArguments().getLong("ModuleId");

        this.module = appContext.dataManager.getModule(moduleId);

        MetadataHolder metadataHolder = appContext.metadataHolder;
        String guid = module.getGuid();
        MetadataModule match = null;
        // Searches the metadata modules in order for the first whose Guid equals the module's. If
        // none matches, metadataModule stays null and the grid gets no items.
        for (MetadataModule candidate : metadataHolder.context.metadata.MetadataModules) {
            if (candidate.Guid.equals(guid)) {
                match = candidate;
                break;
            }
        }
        this.metadataModule = match;

        mainActivity.getSupportActionBar().setTitle(this.module.getName());

        MediaList data = new MediaList();

        if (this.metadataModule != null) {
            // Keeps only the media rows whose ModuleId equals the matched module's Id, in their
            // listed order.
            for (MetadataModuleMedia metadataRow : appContext.metadata.MetadataModuleMedias) {
                if (metadataModule.Id == metadataRow.ModuleId) {
                    MediaItem item = new MediaItem();
                    item.imageLink = metadataRow.ImgLink;
                    item.mediaLink = metadataRow.MediaLink;
                    item.title = metadataRow.Title;

                    // Type codes map to names. "I" becomes image and also copies the media link
                    // into imageLink, so the thumbnail shows the picture itself. "V" and "A"
                    // become video and audio, and a null or other code leaves type unset.
                    if (metadataRow.Type != null) {
                        if (metadataRow.Type.equals("I")) {
                            item.type = "image";
                            item.imageLink = item.mediaLink;
                        } else if (metadataRow.Type.equals("V"))
                            item.type = "video";
                        else if (metadataRow.Type.equals("A"))
                            item.type = "audio";
                    }
                    data.items.add(item);
                }

            }
        }


        // Assigned here and read by onActivityCreated, which the lifecycle runs next.
        this.mediaData = data;


    }

    /**
     * Enables the swipe-to-refresh layout only while the grid sits at its very top, so a downward
     * drag in the middle of the list scrolls the grid instead of starting a refresh.
     */
    private class ScrollEnableListener implements OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // With no child views yet, the first visible position alone decides.
            boolean enable = firstVisibleItem == 0;
            if (view != null && view.getChildCount() != 0) {
                // check if the first item of the list is visible
                boolean firstItemVisible = firstVisibleItem == 0;
                // check if the top of the first item is visible
                boolean topOfFirstItemVisible = view.getChildAt(0).getTop() >= 0;
                // enabling or disabling the refresh layout
                enable = firstItemVisible && topOfFirstItemVisible;
            }
            getSwipeContainer(MediaGridFragment.this).setEnabled(enable);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Ad lifecycle mirrors the fragment's: start and stop here, pause in onPause, destroy in
        // onDestroy and before each reload.
        if (this.adManager != null) this.adManager.start();

    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.adManager != null) this.adManager.stop();

    }

    @Override
    public void onResume() {
        super.onResume();

        // A toolbar hidden by earlier scrolling is restored when the fragment resumes.
        if (mainActivity.isToolbarHidden())
            mainActivity.restoreToolbar((Scrollable) null, false);


        // A fresh ScrollEnableListener is installed on every resume, replacing the grid's previous
        // one.
        mediaGrid.setOnScrollListener(new ScrollEnableListener());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.adManager != null) this.adManager.pause();

        // Clears the shared isActive flag; nothing in this class sets it back.
        this.appContext.isActive = false;
        if(appContext.mediaState.current != null) {
            int pos = mediaGrid.getFirstVisiblePosition();
            if(mediaGrid != null && pos > 0
                    && appContext.mediaState.items != null
                    && appContext.mediaState.items.size() > 0 && pos < appContext.mediaState.items.size()) {
                MediaItem item = appContext.mediaState.items.get(pos);
            }
            if(appContext.mediaState == null) return;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys match the ones onActivityCreated reads back.
        outState.putBoolean("STATE_PAUSE_ON_SCROLL", pauseOnScroll);
        outState.putBoolean("STATE_PAUSE_ON_FLING", pauseOnFling);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases the ad manager and detaches the adapter from the grid; the null checks
            // cover a destroy that follows a failed setup.
            if (this.adManager != null)
                this.adManager.destroy();

            if (this.mediaGrid != null)
                this.mediaGrid.setAdapter(null);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenHelper.update(getActivity());

        int newOrientation = newConfig.orientation;
        if (newOrientation != lastOrientation) {
            lastOrientation = newOrientation;
        }

        // Both orientations recompute the header from the current action bar size, which the theme
        // can define differently per orientation. Any other orientation value leaves the header
        // untouched.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            headerView.getLayoutParams().height = getActionBarSize() - DisplayUtils.dpToPx(appContext, 8.0F);
            headerView.setMinimumHeight(getActionBarSize());
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            headerView.getLayoutParams().height = getActionBarSize() - DisplayUtils.dpToPx(appContext, 8.0F);
            headerView.setMinimumHeight(getActionBarSize());
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // UP hides the toolbar and DOWN shows it, each only if it is not already in that state;
        // STOP and any other state change nothing.
        if (scrollState == ScrollState.UP) {
            if (mainActivity.isToolbarShown()) {
                mainActivity.hideToolbar((Scrollable) null);
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (!mainActivity.isToolbarShown()) {
                mainActivity.showToolbar((Scrollable) null);
            }
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public boolean onBackPressed() {
        // Lets the ad manager see the press, then always returns false.
        this.adManager.handleBackPressed();
        return false;
    }


    @Override
    public void onRefresh() {
        // No data is reloaded here: the spinner is simply cleared one second after the pull, on
        // the handler's thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * Marker type the host activity must implement; onAttach enforces it.
     */
    public interface MediaSelectListener {

    }

    /**
     * Caches one cell's views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    public class MediaViewHolder {
        public SimpleDraweeView thumb;
        public TextView title;
    }

    /**
     * ArrayAdapter over the fragment's media list that inflates layoutResId for each new cell and
     * binds its thumbnail and title.
     */
    public class MediaGridAdapter extends ArrayAdapter<MediaItem> {
        public ApplicationContext appContext;
        public int layoutResId;
        public LayoutInflater inflater;

        public MediaGridAdapter(Context context, int resource, List<MediaItem> items, int layoutResId) {
            super(context, resource, items);

            // The application context supplies the inflater and shared services such as
            // imageUrlBuilder.
            this.appContext = (ApplicationContext) context.getApplicationContext();
            this.layoutResId = layoutResId;
            inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            DisplayUtils.dpToPx(context, 6.0F);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            String cacheKey = null;
            View rowView = null;
            try {
                final MediaViewHolder holder;
                // Holder pattern
                if (view == null) {
                    rowView = inflater.inflate(layoutResId, null, false);
                    holder = new MediaViewHolder();
                    holder.thumb = (SimpleDraweeView) rowView.findViewById(R.id.media_item_thumb);
                    holder.title = (TextView) rowView.findViewById(R.id.media_item_title);


                    rowView.setTag(holder);
                } else {

                    rowView = view;
                    holder = (MediaViewHolder) view.getTag();
                }
                final MediaItem item = getItem(position);

                try {
                    holder.thumb.setVisibility(View.VISIBLE);
                    // A null link, or any link not starting with "http", gets the grey
                    // placeholder. The "http" test also lets "https" through.
                    if (item.imageLink == null || !item.imageLink.startsWith("http")) {
                        holder.thumb.setImageURI(placeholderUri);
                    } else {
                        Uri uri = Uri.parse(item.imageLink);
                        ImageUrlBuilder urlBuilder = appContext.imageUrlBuilder;
                        // The key of the cached thumbnail is computed once per item
                        if (item.cacheKey == null) {
                            String imageLink = item.imageLink;
                            if (imageLink != null) {
                                // The key is derived from the link by ErrorLogger.toCacheKey and
                                // stored on the item, so later binds of the same item reuse it.
                                item.cacheKey = ErrorLogger.toCacheKey(imageLink);
                                cacheKey = item.cacheKey;
                            }
                        } else {
                            cacheKey = item.cacheKey;
                        }
                        // The first request asks imageUrlBuilder for the URI of the copy stored
                        // under the cache key, and the second fetches the item's own link. Both
                        // share thumbSize and turn off local thumbnail previews and progressive
                        // rendering.
                        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(urlBuilder.buildUri(cacheKey));
                        imageRequestBuilder.setLocalThumbnailPreviewsEnabled(false);
                        imageRequestBuilder.setProgressiveRenderingEnabled(false);
                        imageRequestBuilder.setResizeOptions(thumbSize);
                        ImageRequest cachedImageRequest = imageRequestBuilder.build();
                        ImageRequestBuilder imageRequestBuilder2 = ImageRequestBuilder.newBuilderWithSource(uri);
                        imageRequestBuilder2.setLocalThumbnailPreviewsEnabled(false);
                        imageRequestBuilder2.setProgressiveRenderingEnabled(false);
                        imageRequestBuilder2.setResizeOptions(thumbSize);
                        ImageRequest linkImageRequest = imageRequestBuilder2.build();
                        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                        // Fresco tries the requests in order and displays the first one it can
                        // serve, so the keyed copy wins when present and the original link is the
                        // fallback.
                        controllerBuilder.setFirstAvailableImageRequests(new ImageRequest[]{cachedImageRequest, linkImageRequest});
                        controllerBuilder.setAutoPlayAnimations(true);
                        // Passing the old controller lets Fresco reuse it when this view is
                        // recycled for another item.
                        controllerBuilder.setOldController(holder.thumb.getController());
                        AbstractDraweeController controller = controllerBuilder.build();


                        holder.thumb.setController(controller);

                    }
                } catch (Exception ex) {
                    // A failure while building the image request leaves the placeholder in the
                    // cell and is logged; the title is still bound below.
                    holder.thumb.setImageURI(placeholderUri);
                    ErrorLogger.log(ex);
                }


                // Title binding is delegated to the fragment's bindItemView after the image is
                // set.
                bindItemView(appContext, layoutResId, position, holder, item);

            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
            return rowView;
        }


    }

    /**
     * Called by the adapter for every cell once its thumbnail has been handled.
     */
    public void bindItemView(ApplicationContext appContext, int layoutResId, int position, MediaViewHolder holder, MediaItem item) {
        holder.title.setText(item.title);
    }

    /**
     * Moves the header spacer by translation, which shifts where it is drawn without a new layout
     * pass.
     */
    public final void setHeaderOffset(int px) {
        headerView.setTranslationY(px);
    }

}
