/*
 * Stand-in for Play Core's SplitInstallHelper (see SplitInstallManagerFactory): an installed
 * module's code is the app's own, so the app's info needs no update.
 */
package com.google.android.play.core.splitinstall;

import android.content.Context;

public class SplitInstallHelper {

    public static void updateAppInfo(Context context) {
    }
}
