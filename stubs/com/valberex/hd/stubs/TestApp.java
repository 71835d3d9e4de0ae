/*
 * Stand-in for the phone's native library loader: under Robolectric SoLoader has no native library
 * folder, so this Application (named in robolectric.properties) puts it in test mode and then runs
 * the app's own App.onCreate.
 */
package com.valberex.hd.stubs;

import com.facebook.soloader.SoLoader;
import com.valberex.hd.App;

public class TestApp extends App {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
