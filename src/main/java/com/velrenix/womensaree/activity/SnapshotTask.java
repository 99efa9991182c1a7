package com.velrenix.womensaree.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.widget.Toast;

import app.suit.BitmapHolder;

import com.editor.SuitEditorAdjActivity;

/**
 * Draws suitView into a new bitmap, hands it to BitmapHolder, then opens SuitEditorAdjActivity.
 */
class SnapshotTask extends AsyncTask<Void, Void, String> {

    final EditorActivity editor;

    SnapshotTask(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // A zero view width or height makes createBitmap throw; any Exception or Error here
            // leaves the result null, and the next screen does not open.
            editor.secondaryBitmap = Bitmap.createBitmap(editor.suitView.getView().getWidth(), editor.suitView.getView().getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(editor.secondaryBitmap);
            editor.suitView.getView().draw(canvas);
            BitmapHolder.getInstance().setBitmap(editor.secondaryBitmap);
            return "done";
        } catch (Exception e) {
        } catch (Error e2) {
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        editor.progressDialog2.show();
        editor.suitView.getView().invalidate();
    }

    /**
     * Runs only after doInBackground returns, so BitmapHolder is filled before
     * SuitEditorAdjActivity starts. A failed snapshot opens nothing.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        editor.progressDialog2.dismiss();
        if (result == null) {
            Toast.makeText(editor, "Image is not valid", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(editor, SuitEditorAdjActivity.class);
        editor.startActivity(intent);
    }

}
