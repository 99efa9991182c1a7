/*
 * Checks runtime permissions through the support library. checkStoragePermission and
 * checkCameraPermission return true only when the permission is already granted. Otherwise they
 * start the system request and return false, and the user's answer arrives in the activity's
 * onRequestPermissionsResult with the given request code.
 */
package app.suit;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. A check that fails asks the user, so the action runs on the next try.
 */
public class PermissionHelper {

    /**
     * This is the set that requestPermissions checks, while the storage check uses only the read
     * permission.
     */
    private static final String[] ALL = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean checkStoragePermission(Activity activity, int requestCode) {
        return check(activity, requestCode, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean checkCameraPermission(Activity activity, int requestCode) {
        return check(activity, requestCode, Manifest.permission.CAMERA);
    }

    /** Asks for every permission the app uses that is not granted yet. */
    public static void requestPermissions(Activity activity, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : ALL) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Nothing is asked when every permission is granted. For example, with camera granted and
        // storage not, it asks for the two storage permissions in one dialog.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    private static boolean check(Activity activity, int requestCode, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
