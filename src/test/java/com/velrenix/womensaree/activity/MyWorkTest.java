/*
 * Follows saved pictures from the media store into the My Work grid, opens one in the preview and
 * deletes one, then checks the preview's share buttons with and without a matching app.
 * addPictureFile and installFacebook are static so other test classes can use them; EditorTest
 * calls installFacebook before its own share check.
 */
package com.velrenix.womensaree.activity;

import static com.traditionaldress.photosuit.TestSupport.addPhoto;
import static com.traditionaldress.photosuit.TestSupport.countRows;
import static com.traditionaldress.photosuit.TestSupport.mediaStore;
import static com.traditionaldress.photosuit.TestSupport.waitFor;
import static com.traditionaldress.photosuit.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import app.suit.StorageUtils;

import com.traditionaldress.photosuit.R;
import com.velrenix.womensaree.WomenSareMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {

    @Test
    public void myWorkListsTheSavedPicturesOpensOneAndDeletesOne() throws Exception {
        mediaStore();
        // A plain Activity that is built but not set up only serves as a context for the save
        // folder and the media store rows.
        Activity app = Robolectric.buildActivity(Activity.class).get();
        File folder = StorageUtils.getSaveFolder(app);
        // Both pictures go into the same bucket, id 1 named "saved", inside the save folder, so
        // the grid should list exactly these two.
        addPhoto(app, new File(folder, "a.png"), 1, "saved", Color.RED);
        addPhoto(app, new File(folder, "b.png"), 1, "saved", Color.BLUE);

        WomenSareMenu menu = Robolectric.buildActivity(WomenSareMenu.class).setup().get();
        menu.findViewById(R.id.btnFolder).performClick();
        // The menu starts FolderActivity; the test waits for the start instead of checking it
        // right away.
        Intent open = waitForStarted(menu, null);
        assertEquals(FolderActivity.class.getName(), open.getComponent().getClassName());

        FolderActivity myWork = Robolectric.buildActivity(FolderActivity.class, open).setup().get();
        GridView grid = myWork.findViewById(R.id.gridview);
        waitFor("the saved pictures", () -> grid.getChildCount() == 2);
        // Each cell is 150 dp high, turned into pixels with the screen density.
        assertEquals((int) (150 * app.getResources().getDisplayMetrics().density), grid.getChildAt(0).getHeight());
        String first = (String) grid.getAdapter().getItem(0);
        // The grid's item 0 is the path later sent to the preview as IMG_PATH.
        grid.performItemClick(null, 0, 0);
        Intent preview = shadowOf(myWork).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(first, preview.getStringExtra("IMG_PATH"));

        // The long click must report that it consumed the event.
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid, 0, 0));
        // Runs the delete entry of the item menu for position 0 directly; the menu item argument
        // is not needed, so null is passed.
        new FolderMenuClickListener(new FolderItemLongClickListener(myWork), 0).onMenuItemClick(null);
        assertEquals(1, grid.getAdapter().getCount());
        // The delete removes the media store row as well as the grid cell, leaving one of each.
        assertEquals(1, countRows(app));
    }

    @Test
    public void previewSharesToEachAppOrSaysItIsMissing() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).get();
        File picture = addPictureFile(app);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent(app, PreviewActivity.class).putExtra("IMG_PATH", picture.getPath())).setup().get();
        assertNotNull(((ImageView) preview.findViewById(R.id.imgImage)).getDrawable());

        // With nothing registered for these share buttons, each one shows a toast instead of
        // starting an activity.
        preview.findViewById(R.id.facebookshare).performClick();
        assertEquals("Facebook not installed", ShadowToast.getTextOfLatestToast());
        preview.findViewById(R.id.instagram).performClick();
        assertEquals("Instagram app not installed", ShadowToast.getTextOfLatestToast());
        preview.findViewById(R.id.whatsappshare).performClick();
        // This share button starts its intent without checking first; the intent is aimed at its
        // package and carries the file Uri as EXTRA_STREAM.
        Intent whatsapp = shadowOf(preview).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(Uri.fromFile(picture), whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        preview.findViewById(R.id.allshare).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        // The general share button wraps its intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // After the registration, the same button that showed a toast starts an intent for the
        // registered package.
        installFacebook(preview);
        preview.findViewById(R.id.facebookshare).performClick();
        Intent facebook = shadowOf(preview).getNextStartedActivity();
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(Uri.fromFile(picture), facebook.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static File addPictureFile(Activity app) throws Exception {
        // Writes a 30 by 40 green picture named shared.png into the cache folder; calling it again
        // overwrites the same file.
        return com.traditionaldress.photosuit.TestSupport.writePicture(new File(app.getCacheDir(), "shared.png"), 30, 40, Color.GREEN);
    }

    /**
     * Adds a resolve entry to the shadow package manager, so queries for an ACTION_SEND intent of
     * type image/jpg return an activity in the package com.facebook.katana; an intent with another
     * type still finds nothing.
     */
    static void installFacebook(Activity activity) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.facebook.katana";
        info.activityInfo.name = "ShareActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpg"), info);
    }
}
