/*
 * Helpers the Robolectric tests share. They give an in-memory SQLite table registered under the
 * MediaStore authority, and solid-colour PNG writers that can also list a file as a photo. They
 * add a loopback HTTP server answering by path, and loops that drive the main looper until a
 * condition holds. waitForStarted is built on waitFor. addPhoto and countRows only reach the fake
 * table after mediaStore() has registered it.
 */
package com.traditionaldress.photosuit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the tests share: MediaStore rows, pictures, a server on 127.0.0.1 and waiting. */
public class TestSupport {

    /** MediaStore's image table in SQLite, standing where the system's media provider would. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Holds the database for as long as this provider lives; each mediaStore() call builds a
         * new provider with an empty table.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path opens an in-memory database, so nothing touches disk and the rows go
            // away with the provider.
            db = SQLiteDatabase.create(null);
            // The column names are MediaStore's own, so code that queries by those names reads
            // these rows.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT,"
                    + " bucket_display_name TEXT, date_added INTEGER, title TEXT, mime_type TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The Uri is ignored, so every Uri under the authority reads the same table.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the collection Uri with the new row id appended.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes only the row whose _id is the Uri's last path segment; the selection passed
            // in is ignored.
            return db.delete("images", "_id = ?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Changes nothing and reports zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }
    }

    public static FakeMediaStore mediaStore() {
        // Registers under MediaStore.AUTHORITY, so resolver calls on MediaStore Uris reach this
        // table. Call it before adding photos.
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Writes a solid picture to the file and lists it in the album. */
    public static File addPhoto(Context context, File file, long bucketId, String bucketName, int color) throws Exception {
        writePicture(file, 60, 80, color);
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("bucket_id", String.valueOf(bucketId));
        values.put("bucket_display_name", bucketName);
        // Takes the file's lastModified value, which is in milliseconds.
        values.put("date_added", file.lastModified());
        // Goes through the context's resolver, so the row lands in whichever provider is
        // registered for the authority.
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    public static File writePicture(File file, int width, int height, int color) throws Exception {
        // Creates the parent folders first, so nested paths such as home/2.png can be written.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect and the file decodes back to the
            // single colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static int countRows(Context context) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null)) {
            // No selection is passed, so every row is counted.
            return cursor.getCount();
        }
    }

    /** Serves the given paths from 127.0.0.1; the caller stops it. */
    public static HttpServer serve(Map<String, byte[]> files) throws Exception {
        // Port 0 lets the system pick a free port; baseUrl reads it back afterwards.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 sends no body, which goes with the 404 for unknown paths. Known paths
            // get 200 and their exact length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            // Closing the exchange ends the response, so the client stops waiting.
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String baseUrl(HttpServer server) {
        // The trailing slash lets callers append "a.png", which the server then looks up as
        // "/a.png".
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static byte[] pictureBytes(int size, int color) throws Exception {
        // The picture is written to a temporary file and read back, and the finally block deletes
        // the file even if reading fails.
        File file = File.createTempFile("picture", ".png");
        try {
            return Files.readAllBytes(writePicture(file, size, size, color).toPath());
        } finally {
            file.delete();
        }
    }

    /** Waits for the activity to start an intent with the action (null: none), passing over others. */
    public static Intent waitForStarted(Activity activity, String action) {
        // A one-element array, because the lambda may only capture effectively final locals but
        // has to hand back the match.
        Intent[] found = new Intent[1];
        waitFor(action, () -> {
            // Each poll takes one started intent off the queue. Intents with other actions are
            // dropped and cannot be read later. Objects.equals lets a null action match an intent
            // that has none.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && java.util.Objects.equals(action, next.getAction())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                // fail throws an AssertionError, which ends the loop.
                fail("timed out waiting for " + what);
            }
            // Idling runs tasks posted to the main thread. The 5 ms sleep gives background threads
            // time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
