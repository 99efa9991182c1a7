package app.suit;

import android.content.Context;
import android.os.Environment;

import com.traditionaldress.photosuit.R;

import java.io.File;

public class StorageUtils {

    /** The app's folder in the shared Pictures folder, where saved pictures go; made if missing. */
    public static File getSaveFolder(Context context) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        folder.mkdirs();
        return folder;
    }
}
