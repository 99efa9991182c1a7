/*
 * Runs the app's main menu screen. onCreate loads a banner ad, starts a background slideshow from
 * the "suits" asset folder, wires the start, folder, rate and share buttons, starts a remote
 * config fetch whose completion may call showUpdateDialog, and builds the exit dialog that back
 * presses toggle. A gallery pick (request 4) or a camera capture (request 3) comes back through
 * onActivityResult and is passed as intent data to EditorActivity. openCamera stores the output
 * file path in capturedImagePath, and onActivityResult reads it back.
 */
package com.velrenix.womensaree;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.bitmap.BitmapLoader;
import app.suit.AdBanner;
import app.suit.PermissionHelper;
import app.suit.ViewUtils;

import com.velrenix.womensaree.activity.BaseActivity;
import com.velrenix.womensaree.activity.EditorActivity;
import com.lanbetec.activity.ImageSelectAcivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.traditionaldress.photosuit.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class WomenSareMenu extends BaseActivity {
    public static final String TAG = WomenSareMenu.class.getSimpleName();
    private int screenWidth;
    private int screenHeight;
    private AlertDialog exitDialog;
    private int suitIndex = 0;
    private boolean autoSlide = true;
    /**
     * Starts true, is cleared in onResume and set again in onPause; it is package-visible.
     */
    boolean paused = true;
    /**
     * File the camera was told to write to; set by openCamera and read when request 3 returns.
     */
    String capturedImagePath;
    /**
     * Asset paths such as "suits/a.png", filled by startBackgroundSlideshow.
     */
    String[] suitPaths;
    /**
     * Assigned in onCreate before fetchRemoteConfig, then read by the config listeners and
     * showUpdateDialog.
     */
    FirebaseRemoteConfig remoteConfig;

    final void showUpdateDialog() {
        // The prompt appears only when the remote flag "isupdateavailable_mentraditional" is true.
        if (!remoteConfig.getBoolean("isupdateavailable_mentraditional")) {
            return;
        }
        // This runs from an asynchronous fetch callback, so the activity may already be finishing
        // or destroyed; the dialog is shown only while its window can still be attached.
        if (!isFinishing() && !isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("App Update Notification");
            builder.setMessage("Please Update the app for better experience...");
            // Not cancelable: the user has to press Update, which opens the store listing, or No.
            builder.setCancelable(false);
            builder.setPositiveButton("Update", new RateDialogListener(this));
            builder.setNegativeButton("No", new UpdateDeclineListener(this));
            builder.create().show();
        }
    }

    private void fetchRemoteConfig() {
        if (this.remoteConfig == null) {
            Toast.makeText(this, "Remote is Unavailable Right Now", Toast.LENGTH_SHORT).show();
            return;
        }
        FirebaseRemoteConfigSettings.Builder settings = new FirebaseRemoteConfigSettings.Builder();
        settings.setDeveloperModeEnabled(false);
        FirebaseRemoteConfigSettings configSettings = settings.build();
        this.remoteConfig.setConfigSettings(configSettings);
        this.remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();
        // Fetches with a cache expiration of 10 seconds. On a failed fetch both listeners run: the
        // completion listener for the update check and the failure listener for the toast.
        this.remoteConfig.fetch(10).addOnCompleteListener(new ConfigSuccessListener(this)).addOnFailureListener(new ConfigFailureListener(this));
    }

    private void showExitDialog() {
        View view = View.inflate(this, R.layout.alertdialogview, null);
        TextView dialogtitle = (TextView) view.findViewById(R.id.dialogtitle);
        dialogtitle.setTextColor(Color.BLACK);
        if (dialogtitle != null) {
            dialogtitle.setText(R.string.are_you_sure_exit);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(true);
        // A full-size FrameLayout holding a banner ad serves as the dialog's custom title.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        AdBanner.loadBanner(this, frameLayout);
        builder.setCustomTitle(frameLayout);
        // The neutral button (yes_text) exits through ExitDialogListener; the positive button
        // (no_text) only dismisses.
        builder.setNeutralButton(R.string.yes_text, new ExitDialogListener(this));
        builder.setPositiveButton(R.string.no_text, new CancelDialogListener(this));
        // Built here but not shown; onBackPressed shows and hides this one instance.
        this.exitDialog = builder.create();

        this.exitDialog.setOnShowListener(new DialogShowListener(this));
    }

    final void openGallery() {
        int CameraPermission = 0;
        if (PermissionHelper.checkStoragePermission(this, CameraPermission)) {
            // Request code 4 identifies the picker result in onActivityResult; nothing starts when
            // the storage permission check returns false.
            startActivityForResult(new Intent(this, ImageSelectAcivity.class), 4);
        }
    }

    private void startBackgroundSlideshow() {
        try {
            final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.background_scroller);
            String[] list = getAssets().list("suits");
            // With fewer than two images there is no slideshow: an empty folder or a single file
            // returns here and leaves suitPaths untouched.
            if (list == null || list.length <= 1) {
                return;
            }
            suitPaths = new String[list.length];
            for (int i = 0; i < list.length; i++) {
                // For example, the list {"a.png","b.png"} gives suitPaths
                // {"suits/a.png","suits/b.png"}.
                suitPaths[i] = "suits/" + list[i];
            }
            final Handler handler = new Handler();
            // One-element arrays let the runnable update the current and next slide positions it
            // shares with this method; they start at 0 and 1.
            final int[] currentPosition = {0};
            final int[] nextPosition = {1};
            // Posted with no delay to the Looper of the calling main thread.
            handler.postDelayed(new SlideshowRunnable(this, currentPosition, nextPosition, relativeLayout, handler), 0);
        } catch (Exception e) {
        }
    }

    final void showImageSourceDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.galler_camera_dailog);
        // A transparent window background, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The option listeners are attached after show, and each option dismisses the dialog
        // before it acts.
        dialog.show();
        ((RelativeLayout) dialog.findViewById(R.id.gallery_gallery_camera_dialog)).setOnClickListener(new GalleryOptionListener(this, dialog));
        ((RelativeLayout) dialog.findViewById(R.id.camera_gallery_camera_dialog)).setOnClickListener(new CameraOptionListener(this, dialog));
    }


    public void openCamera() {
        int CameraPermission = 0;
        if (PermissionHelper.checkCameraPermission(this, CameraPermission)) {
            try {
                // With external storage mounted, BitmapLoader picks the file. Otherwise a
                // timestamp-named jpg goes in the external cache dir.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The path is kept in a field because onActivityResult rebuilds the image URI
                    // from it instead of reading the result intent.
                    capturedImagePath = BitmapLoader.createImageFile().getAbsolutePath();
                    // The camera writes the full image to that file.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturedImagePath)));
                    // Request code 3 identifies the camera result in onActivityResult.
                    startActivityForResult(cameraIntent, 3);
                } else {

                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Fallback file in the app's external cache directory, named by the current
                    // time in milliseconds, as in "<millis>.jpg".
                    capturedImagePath = new File(getExternalCacheDir(), String.valueOf(System.currentTimeMillis()) + ".jpg").getAbsolutePath();
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturedImagePath)));
                    startActivityForResult(cameraIntent, 3);
                }
            } catch (Exception e) {
                // Any failure, such as the file not being created, is only logged, and no camera
                // starts.
                Log.d(TAG, "openCamera: "+ e.getMessage());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 is camera and 4 is gallery. Both paths hand the image URI to EditorActivity as intent
        // data.
        if (requestCode != 3) {
            // Gallery: the editor opens only for an OK result that carries a data URI; other
            // results, and request codes other than 3 and 4, do nothing.
            if (requestCode == 4 && resultCode == RESULT_OK && data != null && data.getData() != null) {
                Uri galleryImageUri = data.getData();
                Intent intent = new Intent(this, EditorActivity.class);
                intent.setData(galleryImageUri);
                startActivity(intent);
            }
        } else if (resultCode != RESULT_OK || capturedImagePath == null ) {
            // Camera: a cancelled capture or a missing path shows a toast and opens no editor.
            Toast.makeText(this,"RESULT_!=OKK",Toast.LENGTH_SHORT).show();
        }else {
            try {
                // The file the camera wrote to, at the path saved by openCamera, is passed on as a
                // file URI.
                Uri cameraImageUri = Uri.fromFile(new File(capturedImagePath));
                Intent intent2 = new Intent(this, EditorActivity.class);
                intent2.setData(cameraImageUri);
                startActivity(intent2);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After onCreate the exit dialog exists, so back toggles it instead of closing the
        // activity; only a null dialog falls back to default back handling.
        if (this.exitDialog != null) {
            if (this.exitDialog.isShowing()) {
                this.exitDialog.dismiss();
            } else {
                this.exitDialog.show();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_women_saree_menu);
        AdBanner.loadBanner(this, (LinearLayout) findViewById(R.id.adContainer));
        ViewUtils.init(this);

        this.remoteConfig = FirebaseRemoteConfig.getInstance();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        int PermissionGraser= 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission requests apply from Android M on; earlier versions grant
            // permissions at install, so the call is skipped there.
            PermissionHelper.requestPermissions(this,PermissionGraser);
        }
        // onResume calls this again each time the activity comes back to the foreground.
        startBackgroundSlideshow();
        ((RelativeLayout) findViewById(R.id.btnStart)).setOnClickListener(new GalleryButtonListener(this));
        ((RelativeLayout) findViewById(R.id.btnFolder)).setOnClickListener(new FolderButtonListener(this));
        ((RelativeLayout) findViewById(R.id.btnRateUs)).setOnClickListener(new RateButtonListener(this));
        ((RelativeLayout) findViewById(R.id.btnShareApp)).setOnClickListener(new ShareButtonListener(this));

        // Must follow the remoteConfig assignment above; with a null instance it would only show
        // the unavailable toast.
        fetchRemoteConfig();
        showExitDialog();

        // Passes the launch intent through the same handling as intents delivered later.
        onNewIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the task is also removed from the recents list, for example after
            // the exit dialog's yes button finishes the activity.
            finishAndRemoveTask();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String action = intent.getAction();
        String data = intent.getDataString();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String id = data.substring(data.lastIndexOf("/") + 1);
            Uri uri = Uri.parse("content://com.recipe_app/recipe/").buildUpon().appendPath(id).build();
        }
    }

    @Override
    protected void onPause() {
        this.paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the screen active and restarts the slideshow each time it returns to the
        // foreground.
        this.paused = false;
        startBackgroundSlideshow();

    }

    public Drawable loadDrawableFromAssets(String name) {
        // try-with-resources closes the stream on both the success path and the error path.
        try (InputStream in = getAssets().open(name)) {
            return Drawable.createFromStream(in, null);
        } catch (IOException e) {
            Log.d("LoadingImage", "Error reading the image");
            // Callers get null when the asset is missing or cannot be read.
            return null;
        }
    }
}
