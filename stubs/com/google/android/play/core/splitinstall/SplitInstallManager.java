/*
 * Stand-in for Play Core's SplitInstallManager (see SplitInstallManagerFactory).
 */
package com.google.android.play.core.splitinstall;

import com.google.android.gms.tasks.Task;

public interface SplitInstallManager {

    void registerListener(SplitInstallStateUpdatedListener listener);

    void unregisterListener(SplitInstallStateUpdatedListener listener);

    /** Gives the session id. */
    Task<Integer> startInstall(SplitInstallRequest request);
}
