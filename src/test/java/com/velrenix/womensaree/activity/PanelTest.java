/*
 * Exercises the editor's bottom-menu panels against a local HTTP server that answers from the
 * files map: remote suits with their on-device copies, paged backgrounds listed in a folder set as
 * the storage bucket, the rewarded-video unlock, stickers and their touch controls, text stickers,
 * and new photos from the gallery or the camera. setUp opens a fresh editor with the default suit
 * loaded before every test, and tests put entries into files or remove them to change what the
 * server returns while they run. tearDown stops the server and clears the bucket property.
 */
package com.velrenix.womensaree.activity;

import static com.traditionaldress.photosuit.TestSupport.addPhoto;
import static com.traditionaldress.photosuit.TestSupport.baseUrl;
import static com.traditionaldress.photosuit.TestSupport.mediaStore;
import static com.traditionaldress.photosuit.TestSupport.pictureBytes;
import static com.traditionaldress.photosuit.TestSupport.serve;
import static com.traditionaldress.photosuit.TestSupport.waitFor;
import static com.traditionaldress.photosuit.TestSupport.writePicture;
import static com.velrenix.womensaree.activity.EditorTest.openEditor;
import static com.velrenix.womensaree.activity.EditorTest.picture;
import static com.velrenix.womensaree.activity.EditorTest.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.suit.AppConfig;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.storage.FirebaseStorage;
import com.sun.net.httpserver.HttpServer;
import com.traditionaldress.photosuit.R;
import com.view.StickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import sticker.core.Sticker;
import sticker.core.TextSticker;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {

    /**
     * Request paths, such as "/suits/gold.png", mapped to the bytes the server returns for them;
     * tests change this map while the server is running.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;
    private String base;
    private EditorActivity editor;

    @Before
    public void setUp() throws Exception {
        // The server reads the files map on each request, so later put and clear calls take effect
        // at once.
        server = serve(files);
        base = baseUrl(server);
        editor = openEditor(picture("photo.png", 100, 100, Color.RED)).get();
        // Each test starts once the default suit is in place, so a suit change later on can be
        // told apart from the initial load.
        waitFor("the default suit", () -> editor.suitView.inputBitmap != null);
    }

    @After
    public void tearDown() {
        // Stops the server at once, without a grace period for open exchanges.
        server.stop(0);
        Glide.tearDown();
        // The bucket property is a system property, so it would otherwise leak into later tests.
        System.clearProperty(FirebaseStorage.BUCKET_PROPERTY);
    }

    /**
     * Clicks the menu child whose tag equals the given number and returns the fragment tagged
     * "text", or null if none is open. Every panel uses that tag, so the returned fragment is
     * whichever panel the button opened.
     */
    private Fragment press(int button) {
        editor.findViewById(R.id.panel_bottommenu).findViewWithTag(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return editor.getSupportFragmentManager().findFragmentByTag("text");
    }

    private static GridView grid(Fragment fragment, int id) {
        // Throws if the fragment has no view yet.
        return fragment.getView().findViewById(id);
    }

    @Test
    public void aPickedSuitIsDownloadedOnceAndWornByThePhoto() throws Exception {
        AppConfig.getInstance().setSuitRemoteBasePath(base + "suits");
        AppConfig.getInstance().setSuitFileName("list.json");
        // Nothing has been put in files yet, so the list request fails and the panel shows its
        // no-data view.
        View missing = press(0).getView().findViewById(R.id.nodata);
        waitFor("no list", () -> missing.getVisibility() == View.VISIBLE);
        editor.onBackPressed();

        // The list names two suits but only gold.png is served, so silver.png can only ever come
        // from a saved copy.
        files.put("/suits/list.json", "[\"gold.png\", \"silver.png\"]".getBytes());
        files.put("/suits/gold.png", pictureBytes(40, Color.YELLOW));
        GridView suits = grid(press(0), R.id.gridView_suitchild);
        waitFor("the suit list", () -> suits.getAdapter() != null);
        suits.performItemClick(null, 0, 0);
        waitFor("the gold suit", () -> editor.suitView.inputBitmap.getPixel(5, 5) == Color.YELLOW);

        files.clear();
        // Replaces the worn suit with a blank bitmap and empties files, so turning yellow again
        // can only come from the copy saved in suitdb.
        editor.suitView.setSuitImage(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888));
        suits.performItemClick(null, 0, 0);
        waitFor("the suit from suitdb", () -> editor.suitView.inputBitmap.getPixel(5, 5) == Color.YELLOW);
        assertTrue(new File(editor.getFilesDir(), "suitdb/gold.png").isFile());

        shadowOf(editor.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Silver has no saved copy, and with no active network the panel shows the connection
        // toast instead of downloading.
        suits.performItemClick(null, 1, 0);
        assertEquals("please connect to internet!!!", ShadowToast.getTextOfLatestToast());
    }

    private File backgroundList(String json) throws Exception {
        // nanoTime gives each call its own folder, so a list written by an earlier call cannot be
        // read again.
        File bucket = new File(editor.getCacheDir(), "bucket" + System.nanoTime());
        bucket.mkdirs();
        // A null json leaves the folder without bgg.txt, so reading the list from the bucket
        // fails.
        if (json != null) {
            Files.write(new File(bucket, "bgg.txt").toPath(), json.getBytes());
        }
        // The folder's file URI becomes the storage bucket, so the background list is read from
        // this folder.
        System.setProperty(FirebaseStorage.BUCKET_PROPERTY, bucket.toURI().toString());
        AppConfig.getInstance().setBgRemoteBasePath(base + "bg");
        AppConfig.getInstance().setBgFilePath("");
        return bucket;
    }

    private static String fivePages() {
        StringBuilder names = new StringBuilder(), details = new StringBuilder();
        for (int page = 1; page <= 5; page++) {
            // Page 1 adds "1": "p1" to names and "p1": ["a.png"] to details; pages 2 to 5 are
            // added the same way, each after a comma.
            names.append(page > 1 ? "," : "").append('"').append(page).append("\": \"p").append(page).append('"');
            details.append(page > 1 ? "," : "").append("\"p").append(page).append("\": [\"a.png\"]");
        }
        // The result is {"total_page": 5, "files": {"1": "p1", …, "5": "p5"}, "details": {"p1":
        // ["a.png"], …}}.
        return "{\"total_page\": 5, \"files\": {" + names + "}, \"details\": {" + details + "}}";
    }

    private Fragment openBackgrounds() {
        Fragment backgrounds = press(1);
        TabLayout tabs = backgrounds.getView().findViewById(R.id.suitTab);
        // Five tabs show that all five pages of the list were read.
        waitFor("the pages", () -> tabs.getTabCount() == 5);
        return backgrounds;
    }

    private View lockOfTheFifthPage(Fragment backgrounds) {
        ((ViewPager) backgrounds.getView().findViewById(R.id.suit_view_pager)).setCurrentItem(4);
        // Idling lets the pager create the fragment for that page before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // imageView_layout_suit is the page's lock overlay, shown while the page is locked.
        return page(backgrounds, 5).getView().findViewById(R.id.imageView_layout_suit);
    }

    @Test
    public void aRewardedVideoUnlocksTheFifthPageForGood() throws Exception {
        backgroundList(fivePages());
        View lock = lockOfTheFifthPage(openBackgrounds());
        // Makes the rewarded video report itself as filled; the finally block turns this off again
        // so other tests see an unfilled ad.
        RewardedVideoAd.setFilledForTest(true);
        try {
            lock.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor("the unlock", () -> lock.getVisibility() == View.GONE);
        } finally {
            RewardedVideoAd.setFilledForTest(false);
        }
        editor.onBackPressed();
        // After closing and reopening the panel the fifth page is still unlocked, so the unlock is
        // kept beyond the fragment.
        assertEquals(View.GONE, lockOfTheFifthPage(openBackgrounds()).getVisibility());
    }

    @Test
    public void aBrokenListSaysSoAndAFailedDownloadFallsBackToTheSavedCopy() throws Exception {
        backgroundList("not a list");
        TextView noData = press(1).getView().findViewById(R.id.nodata);
        waitFor("no data", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals(editor.getString(R.string.nodataavailable), noData.getText().toString());
        // A value of 0 instead of the default -1 shows the failed read still stored the
        // cloudbgreadingdate key.
        assertEquals(0, editor.getSharedPreferences("womensrashhprefn", 0).getInt("cloudbgreadingdate", -1));
        editor.onBackPressed();

        // bggg.txt in the files folder holds the saved copy of the list; with no bgg.txt in the
        // new bucket, the five pages can only come from it.
        Files.write(new File(editor.getFilesDir(), "bggg.txt").toPath(), fivePages().getBytes());
        backgroundList(null);
        TextView saved = openBackgrounds().getView().findViewById(R.id.nodata);
        assertEquals(View.GONE, saved.getVisibility());
    }

    @Test
    public void backgroundPagesComeFromStorageAndTheFifthStaysLocked() throws Exception {
        File bucket = backgroundList(fivePages());

        Fragment backgrounds = openBackgrounds();
        // Scrollable tabs keep each label whole instead of squeezing five tabs into the width.
        assertEquals("words stay whole", TabLayout.MODE_SCROLLABLE, ((TabLayout) backgrounds.getView().findViewById(R.id.suitTab)).getTabMode());
        grid(page(backgrounds, 1), R.id.gridView_suitchild).performItemClick(null, 0, 0);
        // Nothing is served for this background yet, so the download fails and must leave no
        // partial file; the saved name joins the page and file names, p1 plus a.png.
        waitFor("a failed download to leave no file", () -> !new File(editor.getFilesDir(), "backgrounddb/p1a.png").exists());
        // The request path is the background base path, then the page name, then the file name.
        files.put("/bg/p1/a.png", pictureBytes(40, Color.GREEN));
        grid(page(backgrounds, 1), R.id.gridView_suitchild).performItemClick(null, 0, 0);
        waitFor("the background", () -> {
            Drawable drawable = editor.findViewById(R.id.img_bg).getBackground();
            return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1) == Color.GREEN;
        });
        // The first page has no lock once its background has been applied.
        assertEquals(View.GONE, page(backgrounds, 1).getView().findViewById(R.id.imageView_layout_suit).getVisibility());

        View lock = lockOfTheFifthPage(backgrounds);
        assertEquals(View.VISIBLE, lock.getVisibility());
        lock.performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // No video is filled, so the offer ends in a toast and the page stays locked.
        waitFor("no video", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.VISIBLE, lock.getVisibility());

        backgrounds.getView().findViewById(R.id.cross_rl_suitfrag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("text"));
        // With the bucket list removed, reopening still shows five pages, so the list read earlier
        // was kept on the device.
        new File(bucket, "bgg.txt").delete();
        openBackgrounds();
    }

    private static Fragment page(Fragment backgrounds, int number) {
        // Only the page fragments created so far are searched; a page the pager has not built yet
        // is not found.
        for (Fragment page : backgrounds.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("posarg") == number) {
                return page;
            }
        }
        // Fails the test rather than returning null when no page has that posarg.
        throw new AssertionError("no page " + number);
    }

    @Test
    public void aPickedStickerCanBeMovedFlippedZoomedAndDeleted() throws Exception {
        // No sticker path has been set in AppConfig yet, so the panel shows its no-data view.
        assertEquals("no folder set", View.VISIBLE, press(2).getView().findViewById(R.id.nodata).getVisibility());
        editor.onBackPressed();
        files.put("/stickers/sticker2.png", pictureBytes(120, Color.MAGENTA));
        AppConfig.getInstance().setStickerFilePath("stickers");
        AppConfig.getInstance().setStickerRemotePath(base + "stickers");
        GridView stickers = grid(press(2), R.id.gridView_suitchild);
        // Three cells while only sticker2.png is served, so the count does not depend on what the
        // server holds; position 1 is sticker2.
        assertEquals(3, stickers.getAdapter().getCount());
        stickers.performItemClick(null, 1, 0);
        StickerView layer = editor.suitView.getStickerView();
        waitFor("the sticker", () -> layer.getStickers().size() == 1);
        assertTrue(new File(editor.getFilesDir(), "stickerdb/sticker2.png").isFile());
        Sticker sticker = layer.getStickers().get(0);

        float[] center = sticker.getCenter();
        // Dragging from the sticker's centre moves it by the same (20, 10).
        touch(layer, MotionEvent.ACTION_DOWN, center[0], center[1]);
        touch(layer, MotionEvent.ACTION_MOVE, center[0] + 20, center[1] + 10);
        touch(layer, MotionEvent.ACTION_UP, center[0] + 20, center[1] + 10);
        assertEquals(center[0] + 20, sticker.getCenter()[0], 0.01);
        assertEquals(center[1] + 10, sticker.getCenter()[1], 0.01);

        // Corner points (0,1) and (2,3) are the ends of the top edge, and their distance is used
        // below as the width.
        float[] corners = sticker.getCorners();
        touch(layer, MotionEvent.ACTION_DOWN, corners[2], corners[3]);
        // The first press on that corner leaves the sticker's corners unchanged.
        assertArrayEquals("each icon keeps its corner", corners, sticker.getCorners(), 0.01f);
        touch(layer, MotionEvent.ACTION_DOWN, corners[2], corners[3]);
        // A second press on the same corner still leaves the sticker in place, so that corner does
        // not delete it.
        assertEquals(1, layer.getStickers().size());

        corners = sticker.getCorners();
        center = sticker.getCenter();
        float width = (float) Math.hypot(corners[2] - corners[0], corners[3] - corners[1]);
        touch(layer, MotionEvent.ACTION_DOWN, corners[4], corners[5]);
        // 2 * corner - center is the point twice as far from the centre as the corner, so dragging
        // there should double the width; 0.5 allows for rounding.
        touch(layer, MotionEvent.ACTION_MOVE, 2 * corners[4] - center[0], 2 * corners[5] - center[1]);
        touch(layer, MotionEvent.ACTION_UP, 2 * corners[4] - center[0], 2 * corners[5] - center[1]);
        corners = sticker.getCorners();
        assertEquals(2 * width, Math.hypot(corners[2] - corners[0], corners[3] - corners[1]), 0.5);

        // The event is not consumed at an empty spot, so it can reach the photo underneath; this
        // touch also hides the icons.
        assertFalse("an empty spot goes to the photo", layer.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        touch(layer, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        assertEquals("the icons were hidden", 1, layer.getStickers().size());
        // With the icons shown again, a second press on corner (0,1) deletes the sticker.
        touch(layer, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        assertTrue(layer.getStickers().isEmpty());
    }

    @Test
    public void typedTextBecomesATextSticker() {
        editor.showTextFragment();
        shadowOf(Looper.getMainLooper()).idle();
        View text = editor.getSupportFragmentManager().findFragmentByTag("text").getView();
        ((EditText) text.findViewById(R.id.text_input)).setText("Hello");
        text.findViewById(R.id.text_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StickerView layer = editor.suitView.getStickerView();
        // The sticker appears after the add click, so the test waits for it rather than checking
        // at once.
        waitFor("the text", () -> layer.getStickers().size() == 1);
        assertEquals("Hello", ((TextSticker) layer.getStickers().get(0)).getText());
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("text"));
    }

    @Test
    public void thePhotoButtonTakesANewPhotoFromTheGalleryOrTheCamera() throws Exception {
        mediaStore();
        addPhoto(editor, new File(editor.getCacheDir(), "album/blue.png"), 7, "Album", Color.BLUE);
        // The first child of the bottom menu holds the photo choices: child 0 picks from the
        // gallery and child 1 opens the camera.
        ViewGroup photoPanel = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.panel_bottommenu)).getChildAt(0);
        press(4);
        photoPanel.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery is also added under the "text" tag; its first cell is the blue picture added
        // above in bucket 7.
        Fragment gallery = editor.getSupportFragmentManager().findFragmentByTag("text");
        grid(gallery, R.id.gv_ip_photo).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLUE, editor.suitView.workBitmap.getPixel(1, 1));
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("text"));

        // The camera choice needs mounted external storage to go ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        press(4);
        photoPanel.getChildAt(1).performClick();
        Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a picture to the capture's EXTRA_OUTPUT path, as the camera would, before the
        // result arrives.
        writePicture(new File(output.getPath()), 90, 40, Color.GREEN);
        shadowOf(editor).receiveResult(capture, android.app.Activity.RESULT_OK, null);
        // The result carries no data; the editor reads the file it asked the camera to write, and
        // the photo is in place by the time receiveResult returns.
        assertEquals(Color.GREEN, editor.suitView.workBitmap.getPixel(1, 1));
    }
}
