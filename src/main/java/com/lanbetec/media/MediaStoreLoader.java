/*
 * Queries MediaStore's external images for id, file path, bucket id and bucket name, newest added
 * first, and turns the rows into MediaItem lists. loadAlbums keeps the first row seen per bucket,
 * so each album's cover is its most recently added photo; loadPhotos filters the same query by
 * bucket id. Both collect rows through query, which logs a failure and returns the rows read so
 * far, then pass the list to deliver, which logs whatever the callback throws instead of
 * rethrowing it. Everything runs on the calling thread.
 */
package com.lanbetec.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the picker's albums and photos from MediaStore, newest first, and hands them to the
 * callback; a query that fails hands on an empty list.
 */
public class MediaStoreLoader {

    /**
     * Receives the finished list; it may throw, and deliver catches and logs that.
     */
    public interface Callback {

        void onLoaded(List<MediaItem> items) throws Exception;

    }

    /**
     * The column order fixes the row indices used below: 0 image id, 1 file path, 2 bucket id, 3
     * bucket name.
     */
    private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    /** One entry per album, with its newest photo as the cover. */
    public static void loadAlbums(Context context, Callback callback) {
        // Insertion order keeps albums ordered by their newest photo, since rows arrive newest
        // first.
        Map<Long, MediaItem> albums = new LinkedHashMap<>();
        for (String[] row : query(context, null, null)) {
            // For example, rows from buckets 7, 3, 7 give two albums, 7 then 3, and album 7's
            // cover is the first row's file.
            long bucketId = Long.parseLong(row[2]);
            if (!albums.containsKey(bucketId)) {
                albums.put(bucketId, new MediaItem(row[3], bucketId, row[1]));
            }
        }
        deliver(callback, new ArrayList<>(albums.values()));
    }

    /** The photos of one album. */
    public static void loadPhotos(Context context, long albumId, Callback callback) {
        List<MediaItem> photos = new ArrayList<>();
        for (String[] row : query(context, MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{String.valueOf(albumId)})) {
            // A photo takes its bucket name, column 3, as its name and the image id, column 0, as
            // its id.
            photos.add(new MediaItem(row[3], Long.parseLong(row[0]), row[1]));
        }
        deliver(callback, photos);
    }

    private static List<String[]> query(Context context, String selection, String[] args) {
        List<String[]> rows = new ArrayList<>();
        Cursor cursor = null;
        try {
            // ContentResolver.query may return null; the loop guard then leaves the list empty.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                    selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)});
            }
        } catch (Exception ex) {
            Log.d("MediaStoreLoader", "MediaStore query: " + ex.getMessage());
        } finally {
            // The cursor is closed whether reading finished or threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return rows;
    }

    private static void deliver(Callback callback, List<MediaItem> items) {
        // Exceptions from the callback go no further than this log line.
        try {
            callback.onLoaded(items);
        } catch (Exception ex) {
            Log.d("MediaStoreLoader", "picker callback: " + ex.getMessage());
        }
    }
}
