/*
 * Stand-in for Play Core's on-demand delivery, which no registry here serves and no Play Store
 * backs. A module's code is in the app already, so a requested module is reported to the
 * registered listeners as downloading, then installed, on the main thread.
 */
package com.google.android.play.core.splitinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class SplitInstallManagerFactory {

    public static SplitInstallManager create(Context context) {
        return new LocalSplitInstallManager();
    }

    static class LocalSplitInstallManager implements SplitInstallManager {

        private static int lastSessionId;
        private final List<SplitInstallStateUpdatedListener> listeners = new ArrayList<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void registerListener(SplitInstallStateUpdatedListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(SplitInstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }

        @Override
        public Task<Integer> startInstall(SplitInstallRequest request) {
            int sessionId = ++lastSessionId;
            // the module is already present: its one byte of "download" is done at once
            report(new SplitInstallSessionState(SplitInstallSessionState.DOWNLOADING, 1, request.getModuleNames()));
            report(new SplitInstallSessionState(SplitInstallSessionState.INSTALLED, 1, request.getModuleNames()));
            return Tasks.forResult(sessionId);
        }

        private void report(final SplitInstallSessionState state) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (SplitInstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
                        listener.onStateUpdate(state);
                    }
                }
            });
        }
    }
}
