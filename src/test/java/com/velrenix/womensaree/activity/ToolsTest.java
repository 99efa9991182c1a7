/*
 * Robolectric tests that open the editor on a generated two-colour photo, send each bottom-menu
 * tool its intent, drive the tool screen with touches and clicks, and hand its result back to the
 * editor. The helpers run in a fixed order: press clicks a tagged menu button and takes the intent
 * the editor started for a result, open builds that screen from the intent, and finish checks the
 * screen closed with RESULT_OK and delivers its result intent to the editor. Each test then checks
 * pixels of the editor's suitView.workBitmap, so the exact colours laid down in setUp are what
 * every assertion relies on.
 */
package com.velrenix.womensaree.activity;

import static com.traditionaldress.photosuit.TestSupport.waitFor;
import static com.velrenix.womensaree.activity.EditorTest.openEditor;
import static com.velrenix.womensaree.activity.EditorTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.crop.view.CropView;
import app.image.filter.ImageFilter;
import app.suit.BitmapHolder;
import app.tool.ui.ToolActivity;

import com.bumptech.glide.Glide;
import com.facecrop.activity.FaceCropActivity;
import com.formation.filter.activity.FilterActivity;
import com.imageeraser.BgEraserActivity;
import com.imageeraser.EraserInput;
import com.traditionaldress.photosuit.R;
import com.welbeto.activity.FeatureCutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * NATIVE graphics mode gives real pixel storage, so the setPixel and getPixel calls on photos and
 * results see actual colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {

    /**
     * Created by setUp before each test, and used by press and finish to launch tools and to
     * receive their results.
     */
    private EditorActivity editor;

    /** A 100 x 60 photo, red on the left half and blue on the right. */
    @Before
    public void setUp() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 60; y++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        // Marks the photo opaque, so the eraser test's hasAlpha check shows that the eraser itself
        // added transparency.
        photo.setHasAlpha(false);
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            // PNG is lossless, so the red and blue pixels read back later are exact.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // openEditor and waitFor are test helpers; waiting until suitView.inputBitmap is set lets
        // tests start only once the editor holds the photo.
        editor = openEditor(Uri.fromFile(file)).get();
        waitFor("the default suit", () -> editor.suitView.inputBitmap != null);
        // Takes one pending started-for-result intent off the editor's queue, so the next intent
        // press reads is the one its own button started.
        shadowOf(editor).getNextStartedActivityForResult();
    }

    @After
    public void tearDown() {
        // Resets Glide's shared instance so no loading state carries over into the next test.
        Glide.tearDown();
    }

    /**
     * button is the integer tag of a view in panel_bottommenu; the intent is checked for the
     * expected screen class and request code, then returned for open and finish.
     */
    private ShadowActivity.IntentForResult press(int button, Class<?> screen, int requestCode) {
        editor.findViewById(R.id.panel_bottommenu).findViewWithTag(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    private static <T extends Activity> T open(Class<T> screen, ShadowActivity.IntentForResult started) {
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /**
     * Returns workBitmap after receiveResult has run, so callers see the editor's state once it
     * has handled the tool's result.
     */
    private Bitmap finish(Activity screen, ShadowActivity.IntentForResult started) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        return editor.suitView.workBitmap;
    }

    /**
     * Buttons in tool_buttons are tagged with their label's string resource id, such as
     * R.string.done.
     */
    private static void clickDone(Activity screen, int textId) {
        screen.findViewById(R.id.tool_buttons).findViewWithTag(textId).performClick();
    }

    /**
     * xy holds x,y pairs: down at the first pair, a move to each later pair, then up at the last
     * pair. trace(v, 5,5, 30,5, 30,30) sends down(5,5), move(30,5), move(30,30), up(30,30).
     */
    private static void trace(View view, float... xy) {
        touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    /**
     * Covers cancel, retry, feather-delete and done in one cut screen, in that order.
     */
    @Test
    public void theCutKeepsTheTracedPartAndBackKeepsThePhoto() {
        Bitmap before = editor.suitView.workBitmap;
        ShadowActivity.IntentForResult started = press(5, FeatureCutActivity.class, 4);
        FeatureCutActivity back = open(FeatureCutActivity.class, started);
        // A cancelled result with no data must leave the editor's bitmap as the same object, not
        // recycled, and show the cancel toast.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("you have canceled", ShadowToast.getTextOfLatestToast());
        assertSame(before, editor.suitView.workBitmap);
        assertFalse(before.isRecycled());
        // Closes the first cut screen before a second press opens a new one.
        back.finish();

        FeatureCutActivity cut = open(FeatureCutActivity.class, started = press(5, FeatureCutActivity.class, 4));
        // Opening the cut screen shows a hint dialog; its positive button is clicked and the main
        // looper idled so posted work runs before any touches.
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View cropView = ((ViewGroup) cut.findViewById(R.id.cropLyt)).getChildAt(0);
        View options = cut.findViewById(R.id.optionLyt);
        // A three-point trace is enough to show the option bar; retryBtn clears the static
        // CropView.points and hides the bar again.
        trace(cropView, 5, 5, 30, 5, 30, 30);
        assertEquals(View.VISIBLE, options.getVisibility());
        cut.findViewById(R.id.retryBtn).performClick();
        assertTrue(CropView.points.isEmpty());
        assertEquals(View.GONE, options.getVisibility());

        trace(cropView, 20, 20, 60, 20, 60, 50, 20, 50);
        cut.findViewById(R.id.InnercropBtn).performClick();
        Dialog feather = ShadowDialog.getLatestDialog();
        // btnimgDelete in the feather dialog also clears the traced points.
        feather.findViewById(R.id.btnimgDelete).performClick();
        assertTrue(CropView.points.isEmpty());

        // This rectangle reaches x 200 and y 150 in crop-view coordinates, beyond the 100 x 60
        // photo.
        trace(cropView, 20, 20, 200, 20, 200, 150, 20, 150);
        cut.findViewById(R.id.InnercropBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        Bitmap result = finish(cut, started);
        // The bottom-right corner of the result lies outside the traced shape, so it is fully
        // transparent.
        assertEquals(0, Color.alpha(result.getPixel(result.getWidth() - 2, result.getHeight() - 2)));
        assertEquals(Color.RED, result.getPixel(110, 85));
        float[] values = new float[9];
        ((ImageView) editor.findViewById(R.id.suit_bg)).getImageMatrix().getValues(values);
        // Reads the vertical translation of the suit background's image matrix after the cut
        // result arrives.
        assertEquals(-20, values[Matrix.MTRANS_Y], 0.01);
    }

    /**
     * With BitmapHolder emptied, each screen built without an intent must finish at once and toast
     * that the image is not valid.
     */
    @Test
    public void withNoPhotoAToolSaysSoAndCloses() {
        BitmapHolder.getInstance().setBitmap(null);
        for (Class<? extends Activity> screen : new Class[]{FeatureCutActivity.class, ToolActivity.class}) {
            Activity tool = Robolectric.buildActivity(screen).setup().get();
            assertTrue(tool.isFinishing());
            assertEquals("Image is not valid", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Filter number 9 gives back the same colours; the third argument controls recycling, and a
     * recycled source gives null.
     */
    @Test
    public void aFilterNumberOutsideTheListKeepsTheColoursAndTheSourceIsRecycledOnlyWhenAsked() {
        Bitmap source = editor.suitView.workBitmap;
        Bitmap same = ImageFilter.getInstance().apply(source, 9, false);
        assertEquals(source.getPixel(1, 1), same.getPixel(1, 1));
        assertFalse(source.isRecycled());
        ImageFilter.getInstance().apply(source, 1, true);
        assertTrue(source.isRecycled());
        assertNull(ImageFilter.getInstance().apply(source, 1, true));
    }

    @Test
    public void theFaceCropKeepsTheDraggedRectangle() {
        ShadowActivity.IntentForResult started = press(6, FaceCropActivity.class, 3);
        FaceCropActivity face = open(FaceCropActivity.class, started);
        View cropView = ((ViewGroup) face.findViewById(R.id.tool_content)).getChildAt(0);
        // Photo pixels per view pixel, as the photo is 100 wide. The trace runs from the photo's
        // left edge at the top of its vertically centred area, (height - 60 * scale) / 2, to the
        // view centre, which is photo pixel (50, 30). That gives a 50 x 30 crop, within 1 pixel
        // for rounding.
        float scale = cropView.getWidth() / 100f;
        trace(cropView, 0, (cropView.getHeight() - 60 * scale) / 2, cropView.getWidth() / 2f, cropView.getHeight() / 2f);
        clickDone(face, R.string.done);
        Bitmap result = finish(face, started);
        assertEquals(50, result.getWidth(), 1);
        assertEquals(30, result.getHeight(), 1);
        assertEquals(Color.RED, result.getPixel(10, 10));
    }

    /**
     * Mirror then rotate turns the 100 x 60 photo into 60 x 100, with blue at the top and red at
     * the bottom.
     */
    @Test
    public void theToolTurnsAndMirrorsThePhoto() {
        ShadowActivity.IntentForResult started = press(7, ToolActivity.class, 1);
        ToolActivity tool = open(ToolActivity.class, started);
        clickDone(tool, R.string.mirror);
        clickDone(tool, R.string.rotate);
        clickDone(tool, R.string.done);
        Bitmap result = finish(tool, started);
        assertEquals(60, result.getWidth());
        assertEquals(100, result.getHeight());
        assertEquals(Color.BLUE, result.getPixel(30, 10));
        assertEquals(Color.RED, result.getPixel(30, 90));
    }

    @Test
    public void theEraserClearsWhereTheFingerGoes() {
        ShadowActivity.IntentForResult started = press(8, BgEraserActivity.class, 7);
        // press has already placed the editor's input bitmap in the static EraserInput.inputBitmap
        // before the eraser screen exists.
        assertSame(editor.suitView.inputBitmap, EraserInput.inputBitmap);
        BgEraserActivity eraser = open(BgEraserActivity.class, started);
        View eraserView = ((ViewGroup) eraser.findViewById(R.id.tool_content)).getChildAt(0);
        // A stroke 200 view pixels wide through the view centre, sent as down and move only, must
        // clear photo pixel (50, 30) while corner (1, 1) stays red.
        touch(eraserView, MotionEvent.ACTION_DOWN, eraserView.getWidth() / 2f - 100, eraserView.getHeight() / 2f);
        touch(eraserView, MotionEvent.ACTION_MOVE, eraserView.getWidth() / 2f + 100, eraserView.getHeight() / 2f);
        clickDone(eraser, R.string.done);
        Bitmap result = finish(eraser, started);
        assertTrue("what lies behind shows", result.hasAlpha());
        assertEquals(0, Color.alpha(result.getPixel(50, 30)));
        assertEquals(Color.RED, result.getPixel(1, 1));
    }

    @Test
    public void theFilterModuleIsInstalledThenItsScreenFiltersThePhoto() {
        editor.findViewById(R.id.panel_bottommenu).findViewWithTag(9).performClick();
        // Tag 9 first installs the filter module; the install updates arrive through main-thread
        // posts, so the started intent is polled for, not read at once.
        waitFor("the filter screen", () -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);
        // The progress dialog is left at 100% and already dismissed when the filter screen starts.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait...100%", shadowOf(progress).getMessage().toString());
        assertFalse(progress.isShowing());
        FilterActivity filter = open(FilterActivity.class, started);
        // Option labels are tagged -1 to -4, and each must fit on one line.
        for (int tag = -1; tag >= -4; tag--) {
            assertEquals("one line", 1, ((TextView) filter.findViewById(R.id.tool_content).findViewWithTag(tag)).getLineCount());
        }
        View sepia = filter.findViewById(R.id.tool_content).findViewWithTag(-3);
        sepia.performClick();
        clickDone(filter, R.string.done);
        Bitmap result = finish(filter, started);
        int sepiaRed = result.getPixel(1, 1);
        // The red pixel at (1, 1) must come out near (100, 89, 69), within 2 per channel.
        assertEquals(100, Color.red(sepiaRed), 2);
        assertEquals(89, Color.green(sepiaRed), 2);
        assertEquals(69, Color.blue(sepiaRed), 2);
    }
}
