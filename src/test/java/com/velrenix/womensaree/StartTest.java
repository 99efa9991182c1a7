/*
 * Checks that the application object is MyApp and that the launcher menu shows four buttons, each
 * shown, with a click listener and the expected label.
 */
package com.velrenix.womensaree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.traditionaldress.photosuit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theAppStartsOnTheMenuWithItsFourButtons() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        WomenSareMenu menu = Robolectric.buildActivity(WomenSareMenu.class).setup().get();
        // ids and words are parallel arrays: index i pairs a button with its label, so both must
        // keep the same order and length.
        int[] ids = {R.id.btnStart, R.id.btnFolder, R.id.btnRateUs, R.id.btnShareApp};
        String[] words = {"Start", "My Work", "Rate Us", "Share App"};
        for (int i = 0; i < ids.length; i++) {
            View button = menu.findViewById(ids[i]);
            assertTrue(button.isShown());
            assertTrue(button.hasOnClickListeners());
            // Each button is a ViewGroup whose first child is the TextView holding its label; the
            // casts fail if the layout changes that shape.
            assertEquals(words[i], ((TextView) ((ViewGroup) button).getChildAt(0)).getText().toString());
        }
    }
}
