/*
 * Stand-in for Play Core's install session state (see SplitInstallManagerFactory). Status codes are
 * Play's: 2 downloading, 5 installed.
 */
package com.google.android.play.core.splitinstall;

import android.app.PendingIntent;

import java.util.List;

public class SplitInstallSessionState {

    static final int DOWNLOADING = 2;
    static final int INSTALLED = 5;

    private final int status;
    private final long totalBytes;
    private final List<String> moduleNames;

    SplitInstallSessionState(int status, long totalBytes, List<String> moduleNames) {
        this.status = status;
        this.totalBytes = totalBytes;
        this.moduleNames = moduleNames;
    }

    public int status() {
        return status;
    }

    /** No install fails here. */
    public int errorCode() {
        return 0;
    }

    public long bytesDownloaded() {
        return totalBytes;
    }

    public long totalBytesToDownload() {
        return totalBytes;
    }

    public List<String> moduleNames() {
        return moduleNames;
    }

    /** No install needs the user's confirmation here. */
    public PendingIntent resolutionIntent() {
        return null;
    }
}
