/*
 * Robolectric tests of WomenSareMenu and the screens it starts: the background slideshow, and a
 * gallery pick through ImageSelectAcivity that ends in EditorActivity. They also cover camera
 * capture and its cancel toast, the permission requests, rating and sharing, and the exit dialog.
 * The helpers startMenu and click are reused by RemoteConfigTest.
 */
package com.velrenix.womensaree;

import static com.traditionaldress.photosuit.TestSupport.addPhoto;
import static com.traditionaldress.photosuit.TestSupport.mediaStore;
import static com.traditionaldress.photosuit.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbetec.activity.ImageSelectAcivity;
import com.traditionaldress.photosuit.R;
import com.velrenix.womensaree.activity.EditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * Native graphics gives real text measurement and bitmaps, which the line-count and width check in
 * the camera test depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

    /**
     * The permissions the menu asks for. Granting all three lets a flow go on without a permission
     * prompt.
     */
    private static final String[] ALL = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Grants go to the application before the activity is built, so the menu sees them during
     * creation. With no arguments, nothing is granted.
     */
    static WomenSareMenu startMenu(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        return Robolectric.buildActivity(WomenSareMenu.class).setup().get();
    }

    /**
     * Idling after the click runs the dialog's posted handling, such as its dismissal, before the
     * caller asserts.
     */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(int id) {
        // Rows are looked up in the most recently shown dialog, which is the picture-source
        // chooser opened by btnStart.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void slideshowCyclesTheSuitsAndStopsWhilePaused() {
        ActivityController<WomenSareMenu> controller = Robolectric.buildActivity(WomenSareMenu.class).setup();
        // Lets the first slide be set before its background is read.
        shadowOf(Looper.getMainLooper()).idle();
        View scroller = controller.get().findViewById(R.id.background_scroller);
        Drawable first = scroller.getBackground();
        assertTrue(first instanceof BitmapDrawable);
        // idleFor advances the fake clock. After three seconds the background must be a different
        // drawable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Drawable second = scroller.getBackground();
        assertNotSame(first, second);
        controller.pause();
        // Nine paused seconds would cover several changes, yet the background stays put, so
        // pausing stops the cycle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertSame(second, scroller.getBackground());
    }

    @Test
    public void galleryPickOpensTheEditorWithThePhoto() throws Exception {
        // Registered before any photo is added, so the inserts reach the fake table.
        mediaStore();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // A plain activity supplies a resolver before the menu exists.
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // Three photos in two albums: bucket 11 holds one and bucket 22 holds two.
        File beach = addPhoto(context, new File(dir, "beach/1.png"), 11, "Beach", Color.BLUE);
        File home = addPhoto(context, new File(dir, "home/1.png"), 22, "Home", Color.RED);
        File home2 = addPhoto(context, new File(dir, "home/2.png"), 22, "Home", Color.GREEN);

        WomenSareMenu menu = startMenu(ALL);
        menu.findViewById(R.id.btnStart).performClick();
        clickRow(R.id.gallery_gallery_camera_dialog);
        Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectAcivity.class.getName(), pick.getComponent().getClassName());

        ImageSelectAcivity picker = Robolectric.buildActivity(ImageSelectAcivity.class, pick).setup().get();
        ListView albums = picker.findViewById(R.id.lv_ip_album);
        GridView photos = picker.findViewById(R.id.gv_ip_photo);
        assertEquals(2, albums.getAdapter().getCount());
        // Which album is shown first isn't fixed. If it holds 2 photos, index 1 is clicked and 1
        // photo is expected; if it holds 1, index 0 is clicked and 2 are expected.
        int firstCount = photos.getAdapter().getCount();
        int other = firstCount == 2 ? 1 : 0;
        albums.performItemClick(null, other, 0);
        assertEquals(3 - firstCount, photos.getAdapter().getCount());
        // Picking a photo finishes the picker with RESULT_OK and the photo's Uri.
        photos.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String picked = result.getData().getPath();
        // The album shown first can vary, so any of the three files is accepted.
        assertTrue(picked.equals(beach.getPath()) || picked.equals(home.getPath()) || picked.equals(home2.getPath()));

        // Hands the picker's result back as onActivityResult would; the menu then starts the
        // editor with the same Uri.
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, result);
        Intent editor = shadowOf(menu).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(result.getData(), editor.getData());
    }

    @Test
    public void cameraShotOpensTheEditorAndACancelSaysSo() {
        // Mounted storage is needed before the menu will create the capture's output file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WomenSareMenu menu = startMenu(ALL);
        menu.findViewById(R.id.btnStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View camera = ShadowDialog.getLatestDialog().findViewById(R.id.camera_gallery_camera_dialog);
        TextView word = (TextView) ((ViewGroup) camera).getChildAt(0);
        // Needs real text layout: the label must fit on one line and be narrower than its row.
        assertTrue("one line with room around it", word.getLineCount() == 1 && word.getWidth() < camera.getWidth());
        clickRow(R.id.camera_gallery_camera_dialog);
        Intent capture = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output file exists before any camera runs, so the menu creates it itself.
        assertTrue(new File(output.getPath()).exists());
        // From API 24 the platform throws FileUriExposedException when a file Uri leaves the app
        // in an intent.
        assertTrue("a file Uri leaves the app only below target 24", menu.getApplicationInfo().targetSdkVersion < 24);

        // A cancel with no data gives only the fixed toast text and starts nothing.
        shadowOf(menu).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals("RESULT_!=OKK", ShadowToast.getTextOfLatestToast());
        // The camera writes to EXTRA_OUTPUT and returns no data, so a null result still opens the
        // editor on the output path.
        shadowOf(menu).receiveResult(capture, Activity.RESULT_OK, null);
        Intent editor = shadowOf(menu).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(output.getPath(), editor.getData().getPath());
    }

    @Test
    public void withoutPermissionTheGalleryIsAskedForFirst() {
        WomenSareMenu menu = startMenu();
        // With nothing granted, the menu asks for all three permissions at start.
        assertEquals(3, shadowOf(menu).getLastRequestedPermission().requestedPermissions.length);
        menu.findViewById(R.id.btnStart).performClick();
        clickRow(R.id.gallery_gallery_camera_dialog);
        String[] asked = shadowOf(menu).getLastRequestedPermission().requestedPermissions;
        // Choosing the gallery asks for read storage first.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        // Whatever was started has no component, so the picker screen was not opened.
        for (Intent started; (started = shadowOf(menu).getNextStartedActivity()) != null; ) {
            assertEquals(null, started.getComponent());
        }
    }

    @Test
    public void rateOpensTheStorePageAndShareOffersTheLink() {
        WomenSareMenu menu = startMenu(ALL);
        String page = "https://play.google.com/store/apps/details?id=" + menu.getPackageName();
        // A fake store activity for the page's view intent, so resolving it finds that package.
        // The started intent must then name it directly.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), store);
        menu.findViewById(R.id.btnRateUs).performClick();
        // Waits, because the start may come after posted work.
        Intent storePage = waitForStarted(menu, Intent.ACTION_VIEW);
        assertEquals(page, storePage.getDataString());
        assertEquals("straight to the store app", "com.android.vending", storePage.getComponent().getPackageName());

        menu.findViewById(R.id.btnShareApp).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, and its text must end with the store
        // link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(page));
    }

    @Test
    public void backTogglesTheExitDialogWhoseYesFinishes() {
        WomenSareMenu menu = startMenu(ALL);
        // The first back shows the exit dialog, the second hides it, and the third shows it again.
        menu.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        menu.onBackPressed();
        assertFalse(exit.isShowing());
        menu.onBackPressed();
        // The positive button closes the dialog and the menu keeps running.
        click(exit, DialogInterface.BUTTON_POSITIVE);
        assertFalse(exit.isShowing());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        // Only the neutral button finishes the menu.
        click(exit, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(menu.isFinishing());
    }
}
