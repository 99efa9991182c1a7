/*
 * Hosts the suit-photo editor. An incoming image Uri is decoded on a worker thread into
 * loadedBitmap and is also sent to the crop screen, whose result replaces loadedBitmap again.
 * Edits in other screens pass bitmaps through the BitmapHolder singleton, and through EraserInput
 * for the eraser, keyed by request codes that onActivityResult uses to push the returned bitmap
 * back into suitView. Suit and background files are loaded asynchronously with Glide into target
 * objects bound to this activity. A back press first closes a fragment tagged "text", then lets
 * the bottom panel consume it, and only then toggles a prebuilt exit dialog.
 */
package com.velrenix.womensaree.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.bitmap.BitmapLoader;
import app.suit.AdBanner;
import app.suit.BitmapHolder;
import app.tool.ui.ToolActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.facecrop.activity.FaceCropActivity;
import com.welbeto.activity.FeatureCutActivity;
import com.lanbetec.activity.ImageSelectFragment;
import com.imageeraser.BgEraserActivity;
import com.imageeraser.EraserInput;
import com.panel.BottomPanel;
import com.panel.ImagePickPanel;
import com.stickers.StickerController;
import com.stickers.StickerFragment;
import com.stickers.TextFragment;
import com.stickers.ads.RewardCallback;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.traditionaldress.photosuit.R;
import com.view.SuitView;
import com.widgets.VerticalSeekBar;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class EditorActivity extends BaseActivity {
   private BottomPanel bottomPanel;
    /**
     * Current decoded input image. BitmapLoadRunnable writes it on a worker thread, and onDestroy
     * recycles it.
     */
    Bitmap loadedBitmap;
    Bitmap secondaryBitmap;
    SuitView suitView;
    ProgressDialog progressDialog2;
    int seekProgress = 0;


    @Override
    protected void onItemSelected(String selectedItemFilterKey) {
        // Only keys containing "formationfilter" react here; every other key is ignored.
        if (selectedItemFilterKey.contains("formationfilter")) {
            launchFilterActivity();
        }

    }

    @Override
    protected void onSuitLoaded(File outputFile) {
        // Glide decodes the file as a Bitmap and delivers it to EditorBitmapTarget. Using the
        // application context means the request is not tied to this activity's lifecycle.
        RequestBuilder<Bitmap> load =Glide.with(getApplicationContext()).asBitmap();
        load.load(outputFile);
        load.into(new EditorBitmapTarget(this));
    }


    @Override
    protected void onBackgroundLoaded(File outputFile) {
        // Same pipeline as onSuitLoaded, except that the decoded bitmap goes to
        // EditorBackgroundTarget.
        RequestBuilder<Bitmap> load =Glide.with(getApplicationContext()).asBitmap();
        load.load(outputFile);
        load.into(new EditorBackgroundTarget(this));
    }



    /**
     * File the camera app is asked to write into. openCamera sets it, and onActivityResult reads
     * it back when request code 6 returns.
     */
    String cameraImagePath;

    private ImageButton flipXButton,saveButton;
    ImageView flipYButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);
        AdBanner.setRewardCallback(this,null);
        AdBanner.loadBanner(this,(LinearLayout) findViewById(R.id.adConatiner));
        progressDialog2=new ProgressDialog(this);
        progressDialog2.setMessage("Please wait...");
        bottomPanel=(BottomPanel)findViewById(R.id.panel_bottommenu);
        suitView=(SuitView) findViewById(R.id.suitView);
        // The bottom panel and the sticker layer are both bound to the one SuitView taken from the
        // layout.
        bottomPanel.setSuitView(suitView);
        setStickerView(suitView.getStickerView());
        flipXButton=(ImageButton)findViewById(R.id.ib_col_flipX);
        flipXButton.setVisibility(View.VISIBLE);
        flipXButton.setOnClickListener(new ResetClickListener(this));
        flipYButton=(ImageView)findViewById(R.id.ib_col_flipY);
        flipYButton.setOnClickListener(new GalleryOpenListener(this));
        saveButton=(ImageButton)findViewById(R.id.ib_col_save);
        saveButton.setOnClickListener(new StickerClickListener(this));
        // When launched with image data, the Uri is decoded in the background and the crop screen
        // opens at once. A successful crop later decodes its output into loadedBitmap again
        // through onActivityResult.
        if(getIntent() !=null&&getIntent().getData() !=null) {
            loadImageAsync(getIntent().getData());
            startCrop(getIntent().getData());
        }
        //here loading the default suit on editor activity
        loadDefaultSuit();
        //prepare exit dialog
        showExitDialog();
        final VerticalSeekBar verticalSeekBar=(VerticalSeekBar)findViewById(R.id.suitHeight_SeekBar);
        // The Handler is created on the main thread, so SeekBarResetRunnable runs there 1500 ms
        // after onCreate.
        Handler seekBarResetHandler=new Handler();
        seekBarResetHandler.postDelayed(new SeekBarResetRunnable(this,verticalSeekBar),1500);
        // Progress is set to 100 before the listener is attached, so this initial value does not
        // reach SuitHeightSeekListener.
        verticalSeekBar.setProgress(100);
        verticalSeekBar.setOnSeekBarChangeListener(new SuitHeightSeekListener(this,verticalSeekBar));

    }

    /*
    here we are loading a default suit from assets
     */
    private void loadDefaultSuit() {

        try {
            String[] list = getAssets().list("suits");
            // Uses the entry at index 6 of the suits asset listing, so that folder must hold at
            // least seven entries. An IOException from listing is only printed, and no background
            // is loaded.
            String backgroundName = list[6];
            suitView.loadAssetBackground("suits/" + backgroundName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleBitmap(loadedBitmap);
        recycleBitmap(secondaryBitmap);
        System.gc();
    }

    /**
     * Tolerates null and already recycled bitmaps, so onDestroy can pass either field
     * unconditionally.
     */
    private void recycleBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }
    AlertDialog exitDialog;

    /**
     * Builds exitDialog once, with an ad banner as its custom title, but does not show it;
     * onBackPressed toggles it. "No" is wired to the positive button with DismissDialogListener
     * and "Yes" to the neutral button with ExitDialogListener, so handlers follow labels, not the
     * usual positions.
     */
    private void showExitDialog() {
        View inflate = View.inflate(this, R.layout.alertdialogview, null);
        TextView title = (TextView) inflate.findViewById(R.id.dialogtitle);
        // The title view may be absent from the inflated layout; in that case the text is simply
        // not set.
        if (title != null)
            title.setText(R.string.areyousuretogoback);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        builder.setCancelable(true);
        FrameLayout adLayout = new FrameLayout(this);
        adLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        AdBanner.loadBanner(this,adLayout);
        builder.setCustomTitle(adLayout);

        builder.setPositiveButton("No", new DismissDialogListener(this));
        builder.setNeutralButton("Yes", new ExitDialogListener(this));
        exitDialog = builder.create();
        exitDialog.setOnShowListener(new DialogColorListener(this));
    }

    private void startCrop(Uri uri) {
        // Starts the cropper with CropImage's own request code, which onActivityResult matches as
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(uri).start(this);
    }

    private void loadImageAsync(Uri data) {
        // Each call starts its own thread running BitmapLoadRunnable. It is used from onCreate,
        // for request code 5 and for crop results.
        new Thread(new BitmapLoadRunnable(this, data)).start();
    }

    /**
     * Request codes are ToolActivity 1, FaceCropActivity 3, FeatureCutActivity 4 and
     * BgEraserActivity 7. BitmapHolder must be filled before launch because onActivityResult reads
     * it back. Any other class is ignored.
     */
    public void startToolActivity(Class<?> cls) {
        if (cls == ToolActivity.class) {
            BitmapHolder.getInstance().setBitmap(suitView.workBitmap);
            startActivityForResult(new Intent(this, cls), 1);
        } else if (cls == FaceCropActivity.class) {
            BitmapHolder.getInstance().setBitmap(suitView.workBitmap);
            startActivityForResult(new Intent(this, cls), 3);
        } else if (cls == FeatureCutActivity.class) {
            BitmapHolder.getInstance().setBitmap(suitView.workBitmap);
            startActivityForResult(new Intent(this, cls), 4);
        } else if (cls == BgEraserActivity.class) {
            // Besides BitmapHolder, the eraser also receives both the input and the work bitmaps
            // through EraserInput's static fields.
            EraserInput.inputBitmap = suitView.inputBitmap;
            EraserInput.workBitmap = suitView.workBitmap;
            BitmapHolder.getInstance().setBitmap(suitView.workBitmap);
            startActivityForResult(new Intent(EditorActivity.this, BgEraserActivity.class), 7);
        }
    }

    @Override
    public void hideControls() {
        super.hideControls();
        new SnapshotTask(this).execute();
    }

    public void openEraser() {
        startToolActivity(BgEraserActivity.class);
    }

    private void launchFilterActivity() {
        try {
            Intent intent = new Intent();
            // The target is named by a class string inside this app's own package, which the
            // package context resolves to. Any failure, such as the class not existing, is logged
            // along with the package code path and reported with a toast. Request code 0 brings
            // the result back.
            intent.setClassName(createPackageContext(getPackageName(), 0).getPackageName(), "com.formation.filter.activity.FilterActivity");
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            Log.d("EditorActivity", writer.toString());
            Log.d("EditorActivity", getBaseContext().getPackageCodePath());
            Toast.makeText(this, "Error Launching", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each request code is checked on its own. Codes 5 and 7 show no toast on cancel.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the filter screen. Its result is taken with BitmapHolder.copyAndRecycle and
        // applied only when it is non-null.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                Bitmap copyAndRecycle = BitmapHolder.getInstance().copyAndRecycle(true, true);
                if (copyAndRecycle != null) {
                    suitView.setSuitInputBitmap(copyAndRecycle);
                }
            } else {
                Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
            }
        }

        // Codes 1 and 3 apply BitmapHolder.getBitmap() directly to suitView.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                suitView.setSuitInputBitmap(BitmapHolder.getInstance().getBitmap());
            } else {
                Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                suitView.setSuitInputBitmap(BitmapHolder.getInstance().getBitmap());
            } else {
                Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                // Code 4 applies its copy through a separate SuitView entry,
                // setSuitInputBitmapOnWelbeTo.
                Bitmap featureBitmap = BitmapHolder.getInstance().copyAndRecycle(true, true);
                suitView.setSuitInputBitmapOnWelbeTo(featureBitmap);
            } else {
                Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
            }
        }
        // Code 5 acts only when an OK result carries a data Uri, which is then decoded in the
        // background.
        if (requestCode == 5 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            loadImageAsync(data.getData());
        }

        // Code 6 is the camera capture from openCamera. The photo sits at cameraImagePath, which
        // was set before launch, and is handed to the stored callback as a file Uri. Any exception
        // here is swallowed.
        if (requestCode == 6) {
            try {
                if (resultCode == RESULT_OK && cameraImagePath != null) {
                    Uri fromFile = Uri.fromFile(new File(cameraImagePath));
                    if (cameraCallback != null) {
                        cameraCallback.onImagePicked(fromFile);
                    }
                } else {
                    Toast.makeText(this, "RESULT!=RESULT_OK", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
        // Code 7 comes from the eraser; like codes 1 and 3, it reads the edited bitmap from
        // BitmapHolder.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            suitView.setSuitInputBitmap(BitmapHolder.getInstance().getBitmap());
        }
        // The crop result is read through CropImage.getActivityResult. On OK, the cropped image
        // replaces loadedBitmap in the background; on an error code the crop error is shown.
        // Exceptions, including a null intent, are swallowed.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            try {
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK)
                    loadImageAsync(result.getUri());
                else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
                    Toast.makeText(this, "" + result.getError().getMessage(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Callback saved by openCamera until request code 6 returns. If it is null then, the captured
     * photo is not passed anywhere.
     */
    private ImagePickPanel.ImageCallback cameraCallback;

    public void openCamera(ImagePickPanel.ImageCallback callback) {
        cameraCallback = callback;
        try {
            // The camera is launched only when external storage is mounted. Otherwise nothing
            // starts, and the callback stays stored. An exception while creating the file is
            // logged, and the camera is not started.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The path is stored before launch because, with EXTRA_OUTPUT, the result intent
                // carries no image. onActivityResult rebuilds the Uri from this path.
                cameraImagePath = BitmapLoader.createImageFile().getAbsolutePath();
                Uri uriForFile = Uri.fromFile(new File(cameraImagePath));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                startActivityForResult(intent, 6);
            }
        } catch (Exception e) {
            Log.d("EditorActivity", "openCamera: " + e.getMessage());
        }
    }

    public void showStickerFragment() {
        // The sticker, gallery and text fragments all go into rel_content under the tag "text", so
        // onBackPressed can find and remove whichever one is showing. The sticker and gallery
        // variants also hide the top bar, which onBackPressed restores.
        findViewById(R.id.top_bar_ac).setVisibility(View.GONE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.rel_content, new StickerFragment(),  "text");
        // commitAllowingStateLoss avoids an IllegalStateException when called after state is
        // saved, but this change is then lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showGallery(ImageSelectFragment.ImageSelectListener listener) {
        findViewById(R.id.top_bar_ac).setVisibility(View.GONE);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.rel_content,ImageSelectFragment.newInstance(listener),"text");
        fragmentTransaction.commit();
    }

    public void showTextFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.rel_content, new TextFragment(),  "text");
        fragmentTransaction.commit();
    }

    @Override
    public void showRewardedVideoDialog(boolean inTouch, RewardCallback callback) {
        // A new dialog is built and shown on each call. Yes passes the callback to
        // EditorConfirmListener, and No goes to EditorDismissListener.
        AlertDialog.Builder dialogBox = new AlertDialog.Builder(this);

        dialogBox.setTitle(R.string.RewardedVideo_watch_title);
        dialogBox.setMessage(R.string.rewarded_video_mesage);
        dialogBox.setCancelable(true);

        dialogBox.setPositiveButton(R.string.yes_text, new EditorConfirmListener(this, callback));
        dialogBox.setNegativeButton(R.string.no_text, new EditorDismissListener(this));

        dialogBox.create().show();
    }



    @Override
    public void onBackPressed() {
        // StickerController.reset() runs on every back press, before any of the branches below.
        StickerController.reset();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("text");
        // An open tagged fragment takes priority. It is removed, the top bar is made visible
        // again, and the press goes no further.
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
            findViewById(R.id.top_bar_ac).setVisibility(View.VISIBLE);
            return;
        }
        // If handleBackPressed returns true, the panel consumed the press. Only otherwise is the
        // exit dialog shown or dismissed, and nothing happens if it was never built.
        if (!bottomPanel.handleBackPressed()) {
            if (exitDialog != null) {
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                } else {
                    exitDialog.show();
                }
            }
        }
    }

}
