package com.appyet.context;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric's stand-in for the application: SoLoader finds no native library folder there.
 */
public class TestApplicationContext extends ApplicationContext {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
