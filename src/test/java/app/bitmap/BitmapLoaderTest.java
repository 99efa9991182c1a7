/*
 * Checks BitmapLoader.decodeSampledBitmap on a 1000 by 800 PNG written to the cache folder. It
 * compares the decoded width against two requested sizes and checks that a missing file gives
 * null.
 */
package app.bitmap;

import static com.traditionaldress.photosuit.TestSupport.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {

    @Test
    public void aPictureIsHalvedWhileItStaysTwiceTheScreenAndAMissingOneGivesNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Uri big = Uri.fromFile(writePicture(new File(context.getCacheDir(), "big.png"), 1000, 800, Color.RED));
        Bitmap sampled = BitmapLoader.getInstance().decodeSampledBitmap(context, big, 300, 300);
        // With 300 by 300 requested, the picture comes back halved in both directions, 500 by 400.
        assertEquals(500, sampled.getWidth());
        assertEquals(400, sampled.getHeight());
        // With 600 requested, the same file decodes at its full 1000 width, so the reduction
        // depends on the requested size.
        assertEquals(1000, BitmapLoader.getInstance().decodeSampledBitmap(context, big, 600, 300).getWidth());
        assertNull(BitmapLoader.getInstance().decodeSampledBitmap(context, Uri.fromFile(new File("/no/such.png")), 300, 300));
    }
}
