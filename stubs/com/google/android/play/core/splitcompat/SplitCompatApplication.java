/*
 * Stand-in for Play Core's SplitCompatApplication (see SplitCompat).
 */
package com.google.android.play.core.splitcompat;

import android.app.Application;
import android.content.Context;

public class SplitCompatApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // In this stub install loads nothing and returns true; Play Core's install loads installed
        // module code into the context.
        SplitCompat.install(this);
    }
}
