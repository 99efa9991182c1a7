/*
 * Shows the photo with a single Save button. The click writes the photo as a JPEG, registers the
 * file with MediaStore, hands its path to ShareActivity and closes this screen.
 */
package com.editor;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import app.suit.StorageUtils;
import app.tool.ui.ToolScreen;

import com.traditionaldress.photosuit.R;
import com.velrenix.womensaree.activity.ShareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows the finished picture; Save writes it into the save folder with its MediaStore entry and
 * opens the share screen.
 */
public class SuitEditorAdjActivity extends ToolScreen {

    @Override
    protected void showTool() {
        content.addView(photoView());
        addButton(R.string.save);
    }

    @Override
    public void onClick(View view) {
        // The millisecond stamp gives each save a distinct file name.
        File file = new File(StorageUtils.getSaveFolder(this), "Suit_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // If the write fails, the screen stays open and no MediaStore entry is made.
            Toast.makeText(this, "Unable to save the image", Toast.LENGTH_LONG).show();
            return;
        }
        ContentValues values = new ContentValues();
        // DATA points the entry at the written file so that gallery apps list it.
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("IMG_PATH", file.getAbsolutePath());
        startActivity(intent);
        // Because this screen closes, going back from the share screen does not return here.
        finish();
    }
}
