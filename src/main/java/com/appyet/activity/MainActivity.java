/*
 * Hosts the media grid. On a fresh start it takes the first module in the metadata, stores it as
 * the session's current module, and adds a MediaGridFragment over the whole content area, passing
 * that module's id as an argument. A back press goes to that fragment first when it handles back
 * presses. The toolbar methods show or hide the support action bar and ignore the scrollable they
 * are given.
 */
package com.appyet.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.appyet.context.ApplicationContext;
import com.github.ksoichiro.android.observablescrollview.Scrollable;

import app.core.callback.BackHandler;
import app.media.MediaGridFragment;

/**
 * Opens the first module of the metadata in a {@link MediaGridFragment}.
 */
public class MainActivity extends AppCompatActivity implements MediaGridFragment.MediaSelectListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a re-create the fragment manager restores the fragment
        if (savedInstanceState != null)
            return;
        ApplicationContext appContext = (ApplicationContext) getApplicationContext();
        // Requires metadata with at least one module; get(0) throws on an empty list.
        long moduleId = appContext.metadata.MetadataModules.get(0).Id;
        appContext.session.currentModule = appContext.dataManager.getModule(moduleId);

        Bundle args = new Bundle();
        args.putLong("ModuleId", moduleId);
        MediaGridFragment fragment = new MediaGridFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The activity closes only when the fragment is not a BackHandler or returns false.
        if (fragment instanceof BackHandler && ((BackHandler) fragment).onBackPressed())
            return;
        super.onBackPressed();
    }

    public boolean isToolbarShown() {
        return getSupportActionBar().isShowing();
    }

    public boolean isToolbarHidden() {
        return !isToolbarShown();
    }

    public void hideToolbar(Scrollable scrollable) {
        getSupportActionBar().hide();
    }

    public void showToolbar(Scrollable scrollable) {
        getSupportActionBar().show();
    }

    public void restoreToolbar(Scrollable scrollable, boolean animate) {
        // The animation flag stays set, so it also applies to later hide and show calls.
        getSupportActionBar().setShowHideAnimationEnabled(animate);
        showToolbar(scrollable);
    }
}
