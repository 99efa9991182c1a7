/*
 * Stand-in for Play Core's SplitCompat, which no registry here serves. Every module's code ships in
 * the app itself (see SplitInstallManagerFactory), so there is nothing to load into a context.
 */
package com.google.android.play.core.splitcompat;

import android.content.Context;

public class SplitCompat {

    public static boolean install(Context context) {
        return true;
    }
}
