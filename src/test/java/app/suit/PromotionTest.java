/*
 * Runs a local HTTP server with a two-item promotion list and one preview picture, and points
 * AppConfig at it. It checks that the menu's promotion grid fills and shows each item's label and
 * image. A click must open the item's store link with a referrer naming the menu. The share
 * screen's grid shows the same two items, and its link carries a different source tag.
 */
package app.suit;

import static com.traditionaldress.photosuit.TestSupport.baseUrl;
import static com.traditionaldress.photosuit.TestSupport.pictureBytes;
import static com.traditionaldress.photosuit.TestSupport.serve;
import static com.traditionaldress.photosuit.TestSupport.waitFor;
import static com.traditionaldress.photosuit.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.traditionaldress.photosuit.R;
import com.velrenix.womensaree.WomenSareMenu;
import com.velrenix.womensaree.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /**
     * Clicking the first cell should start a view intent. waitForStarted drives the main looper,
     * so a start posted later is still found.
     */
    private static Intent clickAndWaitForTheStore(Activity activity, GridView grid) {
        grid.performItemClick(null, 0, 0);
        return waitForStarted(activity, Intent.ACTION_VIEW);
    }

    @Test
    public void promotionsShowInTheMenuAndShareScreenAndOpenTheStoreWithTheReferrer() throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        HttpServer server = serve(files);
        try {
            String base = baseUrl(server);
            files.put("/a.png", pictureBytes(40, Color.RED));
            // Both entries share one preview image. thumbUrl holds the label text that the row
            // shows, as the assertion further down checks.
            files.put("/promo.json", ("[{\"name\": \"A\", \"url\": \"https://play.google.com/store/apps/details?id=a.a\","
                    + " \"thumbUrl\": \"Alpha\", \"previewUrl\": \"" + base + "a.png\"},"
                    + " {\"name\": \"B\", \"url\": \"https://play.google.com/store/apps/details?id=b.b\","
                    + " \"thumbUrl\": \"Beta\", \"previewUrl\": \"" + base + "a.png\"}]").getBytes("UTF-8"));
            // The static cache is emptied first, so what the grid shows must come from this
            // server's list.
            ViewUtils.cachedItems.clear();
            AppConfig.getInstance().setPromotionUrl(base + "promo.json");

            WomenSareMenu menu = Robolectric.buildActivity(WomenSareMenu.class).setup().get();
            GridView grid = menu.findViewById(R.id.promotional_gridview);
            // The adapter only appears after the download, so the test waits instead of asserting
            // straight after setup.
            waitFor("the promotions", () -> grid.getAdapter() != null);
            assertEquals(2, grid.getAdapter().getCount());
            assertEquals(View.VISIBLE, menu.findViewById(R.id.ads_area).getVisibility());
            View row = grid.getAdapter().getView(0, null, grid);
            ViewUtils.Item item = (ViewUtils.Item) grid.getAdapter().getItem(0);
            assertEquals(item.thumbUrl, ((TextView) row.findViewById(R.id.text_view_prom)).getText().toString());
            ImageView image = row.findViewById(R.id.image_view);
            // The image loads separately from the list, so it needs its own wait.
            waitFor("the preview image", () -> image.getDrawable() != null);

            String source = menu.getString(R.string.app_name);
            Intent store = clickAndWaitForTheStore(menu, grid);
            // The referrer is URL-encoded: %3D is '=' and %26 is '&'. It decodes to
            // utm_source=<app name>form main activity&utm_medium=icon&utm_content=<same>.
            assertEquals(item.url + "&referrer=utm_source%3D" + source + "form main activity%26utm_medium%3Dicon%26utm_content%3D"
                    + source + "form main activity", store.getDataString());

            ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
            GridView shareGrid = (GridView) share.findViewById(R.id.promotional_gridview);
            // There is no wait here: the share screen's grid must hold both items as soon as setup
            // returns.
            assertEquals(2, shareGrid.getAdapter().getCount());
            assertTrue(clickAndWaitForTheStore(share, shareGrid).getDataString().contains("from_share_activity"));
        } finally {
            // serve leaves stopping to the caller, so this runs even when an assertion fails.
            server.stop(0);
        }
    }
}
