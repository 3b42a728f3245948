/*
 * Application object that builds the shared services once at process start. It keeps them in
 * public fields, which activities and tests reach by casting the application context. Fresco is
 * initialised before any image view is used. Config and metadata are parsed from JSON assets. The
 * metadata holder fills the metadata field, which the data manager's module lookup reads later.
 */
package com.appyet.context;

import android.app.Application;

import com.appyet.data.DataManager;
import com.appyet.data.Module;
import com.appyet.metadata.Metadata;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import app.core.content.media.MediaState;
import app.core.helper.ImageUrlBuilder;
import app.core.helper.MetadataHolder;
import app.core.helper.Tracker;

public class ApplicationContext extends Application {
    public Session session;
    public Config config;
    public Tracker tracker;
    public DataManager dataManager;
    public MetadataHolder metadataHolder;
    public Metadata metadata;
    public MediaState mediaState;
    public ImageUrlBuilder imageUrlBuilder;
    public boolean isActive;

    /**
     * Mutable state for the running process; the main activity sets the current module on a fresh
     * start.
     */
    public static class Session {
        public Module currentModule;
    }

    public static class Config {
        public Theme theme;
    }

    /**
     * Filled from config.json; tests set PrimaryBgColor to DARK so that cells show light text.
     */
    public static class Theme {
        public String PrimaryBgColor;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        this.session = new Session();
        this.config = readAsset("config.json", Config.class);
        this.tracker = new Tracker();
        // Fills metadata, so it must run before anything calls dataManager.getModule.
        this.metadataHolder = new MetadataHolder(this);
        this.dataManager = new DataManager(this);
        this.mediaState = new MediaState();
        this.imageUrlBuilder = new ImageUrlBuilder(this);
    }

    /**
     * Reads a JSON file of the app's assets into a new object of the given type.
     */
    public <T> T readAsset(String fileName, Class<T> type) {
        // try-with-resources closes the asset stream even when parsing fails; a missing asset
        // becomes an unchecked error, and an empty file yields null.
        try (Reader reader = new InputStreamReader(getAssets().open(fileName), "UTF-8")) {
            return new Gson().fromJson(reader, type);
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot read " + fileName, ex);
        }
    }
}
