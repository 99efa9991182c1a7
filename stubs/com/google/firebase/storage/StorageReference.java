/*
 * Stand-in for Firebase Storage's reference (see FirebaseStorage): a path in the bucket.
 */
package com.google.firebase.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        // Joins with a single slash and no normalizing, unlike Firebase, which strips leading,
        // trailing and repeated slashes from the child path.
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Copies the object into the file on a worker thread. */
    public FileDownloadTask getFile(final File destination) {
        final FileDownloadTask task = new FileDownloadTask();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(destination);
                    task.succeed();
                } catch (Exception e) {
                    task.fail(e);
                }
            }
        }).start();
        return task;
    }

    private void copy(File destination) throws Exception {
        String bucket = System.getProperty(FirebaseStorage.BUCKET_PROPERTY);
        if (bucket == null || bucket.isEmpty()) {
            throw new IllegalStateException("no storage bucket: set " + FirebaseStorage.BUCKET_PROPERTY);
        }
        URL url = new URL(new URL(bucket.endsWith("/") ? bucket : bucket + "/"), path);
        try (InputStream in = url.openStream(); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
