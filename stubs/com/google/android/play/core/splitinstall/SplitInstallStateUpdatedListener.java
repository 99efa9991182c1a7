/*
 * Stand-in for Play Core's install state listener (see SplitInstallManagerFactory).
 */
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener {

    void onStateUpdate(SplitInstallSessionState state);
}
