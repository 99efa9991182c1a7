/*
 * Tests how remote config values reach AppConfig and drive the update prompts. Each test points
 * FirebaseRemoteConfig's source property at a JSON file, or leaves it unset. It then starts an
 * activity and waits on the main looper for the dialog or toast. The After method fetches an empty
 * config, activates it, clears the property and resets the restricted version code, so the next
 * test starts clean.
 */
package com.velrenix.womensaree;

import static com.traditionaldress.photosuit.TestSupport.waitFor;
import static com.traditionaldress.photosuit.TestSupport.waitForStarted;
import static com.velrenix.womensaree.MenuTest.click;
import static com.velrenix.womensaree.MenuTest.startMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import app.suit.AppConfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velrenix.womensaree.activity.FolderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * The message of the optional update dialog, matched exactly by waitForDialog.
     */
    private static final String UPDATE = "Please Update the app for better experience...";

    /**
     * Writes the JSON to the cache folder and sets SOURCE_PROPERTY to the file's URI, where
     * fetches are expected to read their values.
     */
    static void useRemoteConfig(String json) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "config.json");
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, file.toURI().toString());
    }

    /** Later tests start from empty values, as a new install does. */
    @After
    public void forgetTheValues() throws Exception {
        useRemoteConfig("{}");
        // A cache expiration of 0 forces a fresh fetch; activating it replaces the values kept
        // from the test that just ran.
        Task<Void> fetch = FirebaseRemoteConfig.getInstance().fetch(0);
        waitFor("the empty config", fetch::isComplete);
        FirebaseRemoteConfig.getInstance().activateFetched();
        // With the property cleared, a fetch in a later test has no source, which
        // aFailedFetchSaysSo relies on.
        System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY);
        // AppConfig is a singleton, so the restricted code would otherwise carry over into the
        // next test.
        AppConfig.getInstance().setRestrictedVersionCode(0);
    }

    static String messageOf(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // Gives null when the dialog has no standard message view, so waitForDialog keeps waiting.
        return message == null ? null : message.getText().toString();
    }

    private static AlertDialog waitForDialog(String message) {
        // Other dialogs may show first, so this waits until the latest showing dialog carries
        // exactly this message.
        waitFor(message, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(messageOf(ShadowDialog.getLatestDialog())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theFetchFillsAppConfigAndOffersTheUpdate() throws Exception {
        // Each key is checked through an AppConfig getter below. For example, bg_remote_base_path
        // comes back from getBaseUrl, bg_filepath from getStorageFolder, and the string "1" as the
        // restrict count 1.
        useRemoteConfig("{\"apppromotionurl_mentraditional\": \"http://127.0.0.1:9/promo.json\","
                + " \"stickers_remote_path\": \"file:///stickers/\", \"stickers_file_path\": \"stickers\","
                + " \"suit_remote_base_path\": \"file:///suits/\", \"suit_file_name_mentraditional\": \"suits.json\","
                + " \"bg_remote_base_path\": \"file:///bg/\", \"bg_filepath\": \"bg.json\","
                + " \"restrictedversioncode_mentraditional\": \"1\", \"isupdateavailable_mentraditional\": \"true\"}");
        WomenSareMenu menu = startMenu(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AlertDialog update = waitForDialog(UPDATE);
        AppConfig config = AppConfig.getInstance();
        assertEquals("http://127.0.0.1:9/promo.json", config.getPromoUrl());
        assertEquals("file:///stickers/", config.getStickerRemotePath());
        assertEquals("stickers", config.getStickerFilePath());
        assertEquals("file:///suits/", config.getSuitRemoteBasePath());
        assertEquals("suits.json", config.getSuitFileName());
        assertEquals("file:///bg/", config.getBaseUrl());
        assertEquals("bg.json", config.getStorageFolder());
        assertEquals(1, config.getRestrictCount());

        // Declining dismisses the dialog and the menu keeps running, so a count of 1 only offers
        // the update.
        click(update, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(update.isShowing());
        assertFalse(menu.isFinishing());

        // The values are already active, so a second menu shows the same dialog even without
        // permissions. Accepting opens the store page for this package.
        WomenSareMenu again = startMenu();
        click(waitForDialog(UPDATE), DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitForStarted(again, Intent.ACTION_VIEW).getDataString().endsWith("id=" + again.getPackageName()));
    }

    @Test
    public void aFailedFetchSaysSo() {
        // No source file is set here, so the fetch fails and the menu shows a toast starting with
        // "Exception:".
        startMenu();
        waitFor("the failure toast", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Exception:"));
    }

    @Test
    public void aRestrictCountOfTwoAsksForTheUpdateOnEveryResume() {
        // Set directly on AppConfig, without a fetch.
        AppConfig.getInstance().setRestrictedVersionCode(2);
        ActivityController<FolderActivity> controller = Robolectric.buildActivity(FolderActivity.class).setup();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // A count of 2 gives the blocking message rather than UPDATE.
        assertEquals("This version is no longer supported. Please update the app to keep using it.", messageOf(first));
        first.dismiss();
        // After the first dialog is dismissed, pausing and resuming must show a new dialog.
        controller.pause().resume();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
    }
}
