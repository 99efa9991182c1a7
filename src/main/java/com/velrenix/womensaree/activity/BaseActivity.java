/*
 * Shared base for the editor screens, built around local caching of downloadable suit, background
 * and sticker images under the app's private files directory. It downloads through Glide only when
 * a file is missing and routes each result to an overridable hook (onSuitLoaded,
 * onBackgroundLoaded) or into the attached StickerView. It also drives on-demand Play
 * feature-module installs, showing a progress dialog while the loading flag is set, and shows the
 * interstitial, restrict and rewarded-video dialogs. The install listener is registered in
 * onResume and removed in onPause, so install updates arrive only while the activity is resumed.
 */
package com.velrenix.womensaree.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import app.suit.AdBanner;
import app.suit.AppConfig;
import app.suit.CategoryFragment;
import app.suit.SuitFragment;
import app.suit.ViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.stickers.ads.RewardCallback;
import com.traditionaldress.photosuit.R;
import com.view.StickerView;

import java.io.File;
import java.io.IOException;

import sticker.core.DrawableSticker;
import sticker.core.Sticker;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Created once in onCreate and reused for every install session; onSplitInstallProgress shows
     * it and the case 6 and case 5 branches of ModuleInstallListener dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * A single instance for the activity's life, so onPause unregisters the same object that
     * onResume registered.
     */
    private ModuleInstallListener installListener = new ModuleInstallListener();
    /**
     * Set by installModule; while it is false, onSplitInstallProgress ignores updates, so no
     * progress dialog appears unless an install was requested here.
     */
    protected boolean loading;
    /**
     * Created in onCreate; onResume, onPause and installModule all use it, so it is present before
     * any of them runs.
     */
    protected SplitInstallManager splitManager;
    /**
     * Null until setStickerView is called; hideStickerControls and addStickerToView check for
     * that, and StickerListener only exists once the field has been set.
     */
    StickerView stickerView;

    /**
     * Hides the selection border and handle icons; StickerListener calls this when an empty area
     * of the canvas is touched.
     */
    void hideStickerControls() {
        if (stickerView != null) {
            stickerView.setShowIcons(false);
            stickerView.setShowBorder(false);
        }
    }

    private void showRestrictDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(BaseActivity.this);
        builder.setTitle(R.string.alert);
        builder.setMessage(R.string.restrict_msg);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.update, new RateAppListener(BaseActivity.this));
        builder.create().show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Installs SplitCompat into this activity's context so code and resources of modules
        // installed at runtime can be reached from it; it runs after the base context is attached.
        SplitCompat.install(this);
    }

    public void hideControls() {
        hideStickerControls();
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onItemSelected(String item) {

    }

    /**
     * Asks Play for the module; the install listener shows the progress and, once it is installed,
     * hands its name to onItemSelected.
     */
    public void installModule(String moduleName) {
        // Set before the request so the very first progress update already finds the flag and
        // shows the dialog.
        loading = true;
        splitManager.startInstall(SplitInstallRequest.newBuilder().addModule(moduleName).build());
    }

    /**
     * Puts a SuitFragment in the content area whose picks go to loadBackground; both picker
     * methods use the same container and "text" tag, so each replaces the other.
     */
    public void showBackgroundFragment() {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.rel_content, SuitFragment.newInstance(new BackgroundSelectListener(this)), "text");
        t.commit();
    }

    /**
     * Same container and tag, but CategoryFragment picks go to loadSuit through
     * SuitSelectListener.
     */
    public void showSuitFragment() {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.rel_content, CategoryFragment.newInstance(new SuitSelectListener(this)), "text");
        t.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // interstitial on every second opening
        if (ViewUtils.screenOpenCount % 2 == 0) {
            AdBanner.showInterstitial(this, "");
        }
        ViewUtils.screenOpenCount = ViewUtils.screenOpenCount + 1;
        // The dialog and install manager are built here, before onResume first registers the
        // listener.
        progressDialog = new ProgressDialog(this);
        loading = false;
        splitManager = SplitInstallManagerFactory.create(this.getApplicationContext());
    }

    @Override
    protected void onPause() {
        splitManager.unregisterListener(installListener);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Paired with the unregister in onPause, so install updates reach only a resumed activity.
        splitManager.registerListener(installListener);
        super.onResume();

        int mRestrictCount = AppConfig.getInstance().getRestrictCount();

        // A restrict count of 2 or more shows a non-cancelable dialog whose only button leads to
        // the store page via RateAppListener; it is shown again on every resume.
        if (2 <= mRestrictCount) {
            showRestrictDialog();
        }
    }


    /**
     * Second step of the sticker path: decodes an already cached file through Glide and hands the
     * bitmap to StickerBitmapTarget, which adds it to the sticker view.
     */
    void loadStickerImage(File imageFile) {
        try{
            RequestBuilder<Bitmap> reqBuilder = Glide.with(getApplicationContext()).asBitmap();
            reqBuilder.load(imageFile);
            reqBuilder.into(new StickerBitmapTarget(this));
        }catch (Exception e){
            // Removing the file makes the next loadSticker call download it again instead of
            // reusing it.
            imageFile.delete();
        }
    }

    /**
     * Cache-or-download for suit images in the "suitdb" folder; a cached file goes to onSuitLoaded
     * at once, a downloaded one after SuitFileTarget has written it.
     */
    final void loadSuit(String base, String path) {
        String folder = "suitdb";
        // Slashes are removed to form one flat file name, e.g. path "women/s1.png" becomes
        // "womens1.png".
        final String fileName = path.replace("/", "");
        String dir = getOrCreateDir(folder);
        File file = new File(dir, fileName);
        if (file.isFile() && file.exists()) {
            onSuitLoaded(file);
        } else if (isNetworkAvailable(this)) {
            try {
                // The empty file is created before the download; SuitFileTarget fills it on
                // success and deletes it on failure.
                file.createNewFile();
                RequestBuilder<Bitmap> reqBuilder = Glide.with(getApplicationContext()).asBitmap();
                // The address is base followed directly by path, with no separator added between
                // them.
                reqBuilder.load(base + path);
                reqBuilder.into(new SuitFileTarget(this, file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Offline and with no cached copy, the user only gets a toast and onSuitLoaded is not
            // called.
            Toast.makeText(this, "please connect to internet!!!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Yes passes the callback to ConfirmRewardListener, which unlocks through AdBanner; No goes to
     * RewardDismissListener. The dialog is cancelable, so back closes it with neither listener
     * running.
     */
    public void showRewardedVideoDialog(boolean inTouch, RewardCallback sticker) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.RewardedVideo_watch_title);
        builder.setMessage(R.string.rewarded_video_mesage);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.yes_text, new ConfirmRewardListener(this, sticker));
        builder.setNegativeButton(R.string.no_text, new RewardDismissListener(this));
        builder.create().show();

    }

    /**
     * Called by the case 2 and case 4 branches of ModuleInstallListener; the dialog is made
     * non-cancelable so the user cannot close it while the install runs.
     */
    public void onSplitInstallProgress(SplitInstallSessionState state) {
        if (loading) {
            progressDialog.setCancelable(false);
            // The downloaded bytes are multiplied by 100L, so the math runs in long before the integer division. For
            // example, 3 and 8 give 37%.
            progressDialog.setMessage("Please wait..." + state.bytesDownloaded() * 100L / state.totalBytesToDownload() + "%");
            // Updates arrive repeatedly, so the message is refreshed each time but show is called
            // only when the dialog is not already up.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void setStickerView(StickerView stickerView) {
        Log.i("BaseActivity", "beardView initialise");
        this.stickerView = stickerView;
        // The listener reads stickerView directly, which is why it is registered only after the
        // field is assigned.
        this.stickerView.setOnStickerEventListener(new StickerListener(this));
    }

    /**
     * Empty hook; StickerListener calls it on add, click, delete, touch down, drag end and zoom
     * end.
     */
    void onStickerEvent(Sticker sticker) {
    }

    /**
     * Returns the absolute path of folder inside the app's private files directory and creates it
     * with any parents on first use, e.g. "suitdb" gives the files directory plus "/suitdb".
     */
    protected String getOrCreateDir(String folder) {
        String path = this.getFilesDir().getAbsolutePath() + File.separator + folder;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Same cache-or-download flow as loadSuit, but the caller picks the folder; a cached file goes
     * straight to loadStickerImage, while a download passes through StickerFileTarget, which saves
     * it and then calls loadStickerImage.
     */
    public void loadSticker(String folder, String base, String path) {
        Log.i("BaseActivity", "addPathToView");
        final String stickerImg = path.replace("/", "");
        String dir = getOrCreateDir(folder);
        File file = new File(dir, stickerImg);
        if (file.isFile() && file.exists()) {
            loadStickerImage(file);
        } else if (isNetworkAvailable(this)) {
            try {
                file.createNewFile();
                RequestBuilder<Bitmap> reqBuilder = Glide.with(getApplicationContext()).asBitmap();
                reqBuilder.load(base + path);
                reqBuilder.into(new StickerFileTarget(this, file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "please connect to internet!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps the bitmap in a DrawableSticker; with no StickerView attached the sticker is dropped.
     */
    void addStickerToView(Bitmap bitmap) {
        Log.i("BaseActivity", "addStickerToView");
        DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(getResources(), bitmap));
        if (stickerView != null) {
            stickerView.addSticker(sticker);
        }
    }

    /**
     * Empty hook that receives the cached or freshly written suit file.
     */
    protected void onSuitLoaded(File file) {

    }

    /**
     * Returns true when the system reports an active network; the three load methods consult it
     * only when no cached file exists.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null;
    }

    /**
     * Cache-or-download for backgrounds in the "backgrounddb" folder, reporting to
     * onBackgroundLoaded directly on a hit or through BackgroundFileTarget after a download.
     */
    void loadBackground(String base, String path) {
        String folder = "backgrounddb";
        final String fileName = path.replace("/", "");
        String dir = getOrCreateDir(folder);
        File file = new File(dir, fileName);
        if (file.isFile() && file.exists()) {
            onBackgroundLoaded(file);
        } else {
            if (isNetworkAvailable(this)) {
                try {
                    file.createNewFile();
                    RequestBuilder<Bitmap> reqBuilder = Glide.with(getApplicationContext()).asBitmap();
                    reqBuilder.load(base + path);
                    reqBuilder.into(new BackgroundFileTarget(this, file));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "please connect to internet!!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Empty hook that receives the cached or freshly written background file.
     */
    protected void onBackgroundLoaded(File file) {

    }

    /**
     * Turns install session updates into dialog changes, module callbacks and resolution prompts,
     * handling each module named in the session.
     */
    class ModuleInstallListener implements SplitInstallStateUpdatedListener {

        BaseActivity activity() {
            return BaseActivity.this;
        }

        @Override
        public void onStateUpdate(SplitInstallSessionState state) {
            // The switch runs once per module name, so an update for a session with two modules
            // refreshes the progress dialog twice.
            for (String moduleName : state.moduleNames()) {
                // status codes of the install session
                switch (state.status()) {
                    // Both 2 and 4 only refresh the progress dialog.
                    case 2:
                        onSplitInstallProgress(state);
                        break;
                    case 4:
                        onSplitInstallProgress(state);
                        break;
                    case 6:
                        Log.e("EditorActivity", "Error " + state.errorCode() + " for module " + moduleName);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            loading = false;
                        }
                        break;
                    case 5:
                        int version = Build.VERSION.SDK_INT;
                        // On API 26 (O) and later the app info is refreshed before the installed
                        // module is handed on.
                        if (Build.VERSION_CODES.O <= version) {
                            Log.d("install_test", String.valueOf(version));
                            SplitInstallHelper.updateAppInfo(getApplicationContext());
                        }

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            loading = false;
                        }

                        // Posted to the UI thread together with the module name, after the dialog
                        // has been dismissed.
                        runOnUiThread(new ModuleInstalledRunnable(this, moduleName));
                        break;
                    case 8:
                        try {
                            // Launches the session's resolution intent sender with no fill-in
                            // intent and zero flags; a send failure is only printed.
                            startIntentSender(state.resolutionIntent().getIntentSender(), null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }
}
