/*
 * Drives the editor screen under Robolectric: a photo is loaded behind the suit, cropped through
 * the crop screen, moved, zoomed and turned with fingers, replaced, saved through the adjust and
 * share screens, and the back button closes things in order. openEditor, picture and touch are
 * static so that PanelTest can import them, and a change to them affects both classes. Each test
 * builds its own editor, and tearDown resets Glide so image loads do not carry over from one test
 * to the next.
 */
package com.velrenix.womensaree.activity;

import static com.traditionaldress.photosuit.TestSupport.countRows;
import static com.traditionaldress.photosuit.TestSupport.mediaStore;
import static com.traditionaldress.photosuit.TestSupport.waitFor;
import static com.traditionaldress.photosuit.TestSupport.waitForStarted;
import static com.traditionaldress.photosuit.TestSupport.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.suit.BitmapHolder;

import com.bumptech.glide.Glide;
import com.editor.SuitEditorAdjActivity;
import com.lanbetec.activity.ImageSelectAcivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.traditionaldress.photosuit.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @After
    public void tearDown() {
        // Releases Glide's singleton and its cached bitmaps, so the next test starts from a fresh
        // instance.
        Glide.tearDown();
    }

    /**
     * Writes a solid width by height picture of one colour into the app's cache folder and returns
     * its file Uri; reusing a name overwrites the earlier file.
     */
    static Uri picture(String name, int width, int height, int color) throws Exception {
        return Uri.fromFile(writePicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), width, height, color));
    }

    static ActivityController<EditorActivity> openEditor(Uri photo) {
        // As on a phone: the crop screen opens at once, so the editor's window shows after the photo is there
        ActivityController<EditorActivity> controller = Robolectric.buildActivity(EditorActivity.class,
                new Intent(Intent.ACTION_VIEW, photo)).create();
        // Only create() has run so far; the rest of the lifecycle waits until the photo has been
        // decoded into workBitmap.
        waitFor("the photo", () -> controller.get().suitView.workBitmap != null);
        // Completes the lifecycle by hand, the same steps setup() would run after create().
        controller.start().postCreate(null).resume().visible();
        // Takes the first recorded started activity off the shadow's queue, so later
        // getNextStartedActivity calls only see what the test itself triggers.
        shadowOf(controller.get()).getNextStartedActivity();
        return controller;
    }

    /**
     * xy holds x,y pairs, one pair per pointer, so (100,100, 200,100) makes two pointers with ids
     * 0 and 1; an odd trailing value is ignored. The action is passed through unchanged, so a
     * pointer index for ACTION_POINTER_DOWN must already be encoded by the caller.
     */
    static void touch(View view, int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta state, button state, device, edge flags,
        // source and flags are 0, and the x and y precision are 1.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static String latestDialogMessage() {
        // Reads the message text of the last dialog shown; this throws if no dialog has been
        // shown.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    @Test
    public void aPhotoGoesBehindTheSuitAndACropReplacesIt() throws Exception {
        EditorActivity editor = openEditor(picture("photo.png", 300, 400, Color.RED)).get();
        // A width of 300 shows the photo is kept at full size, not scaled to the view.
        assertEquals(300, editor.suitView.workBitmap.getWidth());
        // The editor starts the crop screen for a result as soon as the photo is in.
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());

        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.hintDialogMessage), latestDialogMessage());
        // The neutral button dismisses the hint; idling lets its click handler finish before the
        // crop screen is built.
        hint.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The content view's first child is the crop layout: child 0 is the image being cropped
        // and child 1 is the control that ends the crop.
        View cropView = ((android.view.ViewGroup) cropScreen.findViewById(android.R.id.content)).getChildAt(0);
        View cropImage = ((android.view.ViewGroup) cropView).getChildAt(0);
        touch(cropImage, MotionEvent.ACTION_DOWN, 0, 0);
        // Dragging the crop window from the top-left corner to the middle halves it, so the
        // 300-pixel photo comes back about 150 wide.
        touch(cropImage, MotionEvent.ACTION_MOVE, cropImage.getWidth() / 2f, cropImage.getHeight() / 2f);
        ((android.view.ViewGroup) cropView).getChildAt(1).performClick();
        Intent cropped = shadowOf(cropScreen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());

        // Clears the dialog record so the check below can see whether a new dialog opens after the
        // crop result.
        ShadowDialog.reset();
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, cropped);
        waitFor("the cropped photo", () -> editor.suitView.workBitmap.getWidth() < 300);
        // The tolerance of 2 covers rounding in the crop rectangle.
        assertEquals(150, editor.suitView.workBitmap.getWidth(), 2);
        assertNull("don't show again", ShadowDialog.getLatestDialog());

        Intent broken = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File("/no/such.png")));
        CropImageActivity failed = Robolectric.buildActivity(CropImageActivity.class, broken).setup().get();
        // A crop screen given a file that does not exist finishes at once with result code 204.
        assertEquals(204, shadowOf(failed).getResultCode());
        Bitmap before = editor.suitView.workBitmap;
        shadowOf(editor).receiveResult(crop, 204, shadowOf(failed).getResultIntent());
        // assertSame checks identity: on code 204 the editor keeps the very same bitmap instead of
        // loading anything.
        assertSame(before, editor.suitView.workBitmap);
    }

    @Test
    public void anUnreadablePhotoLeavesThePlaceEmpty() {
        // setup() runs the full lifecycle at once, since no photo will ever arrive to wait for.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File("/no/such.png")))).setup().get();
        // The default suit still loads even though the photo cannot be read.
        waitFor("the default suit", () -> editor.suitView.inputBitmap != null);
        assertNull(editor.suitView.workBitmap);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theDefaultSuitIsTheSeventhOfTheAssets() throws Exception {
        EditorActivity editor = openEditor(picture("photo.png", 300, 400, Color.RED)).get();
        waitFor("the suit", () -> editor.suitView.inputBitmap != null);
        // Takes the seventh name, index 6, of the suits asset folder; the pixel at (120, 300) must
        // lie inside that asset.
        Bitmap expected = BitmapFactory.decodeStream(editor.getAssets().open("suits/" + editor.getAssets().list("suits")[6]));
        assertEquals(expected.getPixel(120, 300), editor.suitView.inputBitmap.getPixel(120, 300));
    }

    @Test
    public void fingersMoveZoomAndTurnThePhotoTheBarSetsTheSuitHeightAndResetPutsItBack() throws Exception {
        EditorActivity editor = openEditor(picture("photo.png", 100, 100, Color.RED)).get();
        ImageView photo = editor.findViewById(R.id.suit_bg);
        Matrix placed = new Matrix(photo.getImageMatrix());
        Matrix centred = new Matrix();
        // The 100 by 100 photo sits at the top, moved right by half the view width minus half its
        // own width; with a 480-pixel view that is 240 - 50 = 190 (integer division).
        centred.setTranslate(editor.suitView.getWidth() / 2 - 50, 0);
        assertEquals("placed as Reset puts it", centred, placed);
        float[] values = new float[9];

        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 150, 130);
        touch(photo, MotionEvent.ACTION_UP, 150, 130);
        Matrix moved = new Matrix(placed);
        // The drag from (100,100) to (150,130) must add exactly (50, 30) on top of the placed
        // matrix.
        moved.postTranslate(50, 30);
        assertEquals(moved, photo.getImageMatrix());

        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger's down event carries pointer index 1 in the action bits, with both
        // fingers listed.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // The second finger goes from (200,100) to (100,300): its distance from the first finger
        // grows from 100 to 200 and its direction turns from 0° to 90°, so the photo must be
        // scaled by 2 and turned by 90°.
        touch(photo, MotionEvent.ACTION_MOVE, 100, 100, 100, 300);
        photo.getImageMatrix().getValues(values);
        // For a scaled and turned matrix the scale is hypot(MSCALE_X, MSKEW_Y) and the angle is
        // atan2(MSKEW_Y, MSCALE_X).
        assertEquals(2f, (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]), 0.01f);
        assertEquals(90f, (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X])), 0.5f);

        View bar = editor.findViewById(R.id.suitHeight_SeekBar);
        // x = 5 is at the start of the bar; the expected top margin is 250 dp turned into pixels
        // with the screen density and truncated to int.
        touch(bar, MotionEvent.ACTION_DOWN, 5, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, 5, bar.getHeight() / 2f);
        RelativeLayout.LayoutParams suit = (RelativeLayout.LayoutParams) editor.findViewById(R.id.suit_src).getLayoutParams();
        assertEquals((int) (250 * editor.getResources().getDisplayMetrics().density), suit.topMargin);
        // A press at y = 0 lands on the bar's top edge; afterwards progress reads 100 and the
        // margin has not changed.
        touch(bar, MotionEvent.ACTION_DOWN, 5, 0);
        assertEquals("the top leaves the suit where it is", 100, ((android.widget.SeekBar) bar).getProgress());
        assertEquals((int) (250 * editor.getResources().getDisplayMetrics().density), suit.topMargin);

        // ib_col_flipX undoes the drag, the zoom and the turn, leaving only the starting
        // translation.
        editor.findViewById(R.id.ib_col_flipX).performClick();
        assertEquals(centred, photo.getImageMatrix());
    }

    @Test
    public void theChangePhotoButtonPicksANewPhoto() throws Exception {
        EditorActivity editor = openEditor(picture("photo.png", 100, 100, Color.RED)).get();
        // Pops the crop request so that the next request for a result is the one the button
        // starts.
        shadowOf(editor).getNextStartedActivityForResult();
        editor.findViewById(R.id.ib_col_flipY).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectAcivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("new.png", 80, 60, Color.BLUE)));
        // The new 80 by 60 picture is recognised by its width, which differs from the first
        // photo's 100.
        waitFor("the new photo", () -> editor.suitView.workBitmap.getWidth() == 80);
        assertEquals(Color.BLUE, editor.suitView.workBitmap.getPixel(5, 5));
    }

    @Test
    public void saveMakesThePictureWhichIsStoredAndShared() throws Exception {
        // The media store is prepared before the editor opens, so the row written by the save is
        // the only one counted at the end.
        mediaStore();
        EditorActivity editor = openEditor(picture("photo.png", 100, 100, Color.RED)).get();
        shadowOf(editor).getNextStartedActivityForResult();
        editor.findViewById(R.id.ib_col_save).performClick();
        Intent save = waitForStarted(editor, null);
        assertEquals(SuitEditorAdjActivity.class.getName(), save.getComponent().getClassName());
        // Only the adjust screen is started on save, and no eraser screen with it.
        assertNull("no eraser", shadowOf(editor).getNextStartedActivity());
        View picture = editor.suitView.getView();
        // The rendered picture waits in the BitmapHolder singleton with the same width as the suit
        // view.
        assertEquals(picture.getWidth(), BitmapHolder.getInstance().getBitmap().getWidth());

        SuitEditorAdjActivity saveScreen = Robolectric.buildActivity(SuitEditorAdjActivity.class, save).setup().get();
        // The save button is found by its tag, which is the string resource id R.string.save.
        saveScreen.findViewById(R.id.tool_buttons).findViewWithTag(R.string.save).performClick();
        Intent share = shadowOf(saveScreen).getNextStartedActivity();
        // The share screen is told where the file is through the IMG_PATH extra; decoding it shows
        // the file is saved at the view's height.
        String path = share.getStringExtra("IMG_PATH");
        assertEquals(picture.getHeight(), BitmapFactory.decodeFile(path).getHeight());
        assertEquals(1, countRows(editor));

        ShareActivity shareScreen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertEquals(path, ((TextView) shareScreen.findViewById(R.id.savedpath_shareactivity)).getText().toString());
        assertNotNull(((ImageView) shareScreen.findViewById(R.id.savedImageViewshareactivity)).getDrawable());
        shareScreen.findViewById(R.id.feedback).performClick();
        // The feedback button starts a chooser, and the mail intent is carried inside it as
        // EXTRA_INTENT.
        Intent mail = shadowOf(shareScreen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(editor.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Registers an app for image/jpg sends, so the share button has a target to start instead
        // of showing a toast.
        MyWorkTest.installFacebook(shareScreen);
        shareScreen.findViewById(R.id.facebookshare).performClick();
        Intent facebook = shadowOf(shareScreen).getNextStartedActivity();
        assertEquals(Uri.fromFile(new File(path)), facebook.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backClosesTheOverlayThenThePanelThenAsksToLeave() throws Exception {
        EditorActivity editor = openEditor(picture("photo.png", 100, 100, Color.RED)).get();
        // The sticker panel hides the top bar while it is open.
        editor.showStickerFragment();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, editor.findViewById(R.id.top_bar_ac).getVisibility());
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Every panel fragment is added with the tag "text", so its absence means the overlay has
        // closed.
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("text"));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.top_bar_ac).getVisibility());

        View panel = editor.findViewById(R.id.panel_bottommenu).findViewWithTag(4);
        panel.performClick();
        // With the photo panel open, the first back only closes the panel and the exit dialog
        // stays hidden.
        editor.onBackPressed();
        assertFalse(editor.exitDialog.isShowing());
        editor.onBackPressed();
        assertTrue(editor.exitDialog.isShowing());
        // The positive button's background state is read after the dialog is shown, to check its
        // colour.
        android.graphics.drawable.Drawable no = editor.exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).getBackground().getCurrent();
        assertEquals("white text shows", editor.getResources().getColor(R.color.buttonNormal), ((android.graphics.drawable.ColorDrawable) no).getColor());
        editor.exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button keeps the editor open; only the neutral button leads to finish().
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        editor.exitDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }
}
