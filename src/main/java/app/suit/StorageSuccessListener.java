package app.suit;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;

class StorageSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {

    final SuitFragment fragment;
    final File cacheFile;

    StorageSuccessListener(SuitFragment fragment, File cacheFile) {

        this.fragment = fragment;
        this.cacheFile = cacheFile;

    }

    /**
     * Copies the downloaded temp file into private bggg.txt, the file loadCachedList reads, and
     * deletes the temp file.
     * readAll drops line breaks, so the copy is a single line.
     */
    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {

        try {

            String json = fragment.readAll(new FileReader(cacheFile));
            cacheFile.delete();

            FileOutputStream outputStream = SuitFragment.hostActivity.openFileOutput("bggg.txt", Context.MODE_PRIVATE);
            outputStream.write(json.getBytes());
            outputStream.close();

            // Only the day of month is stored, so the 5th of a later month also counts as already
            // read. On an I/O error no date is saved, and the next view creation downloads again.
            fragment.saveCloudReadDate(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

            fragment.loadCachedList();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
