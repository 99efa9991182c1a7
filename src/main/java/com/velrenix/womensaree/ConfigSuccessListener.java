/*
 * Handles completion of the remote config fetch started in WomenSareMenu.fetchRemoteConfig. On
 * success it publishes the promotion URL, sticker, suit and background locations and a restricted
 * version code into the AppConfig singleton. In every case it then lets the menu decide whether to
 * show an update prompt.
 */
package com.velrenix.womensaree;

import android.util.Log;

import app.suit.AppConfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Runs whenever the config fetch completes. Values are copied into AppConfig only when the task
 * succeeded.
 */
class ConfigSuccessListener implements OnCompleteListener<Void> {
    final WomenSareMenu menu;

    ConfigSuccessListener(WomenSareMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Makes the just-fetched values the active ones; without it the getString calls below
            // would return the previously active values.
            this.menu.remoteConfig.activateFetched();
            AppConfig.getInstance().setPromotionUrl(this.menu.remoteConfig.getString("apppromotionurl_mentraditional"));
            String stickerRemoteBasePath = this.menu.remoteConfig.getString("stickers_remote_path");
            AppConfig.getInstance().setStickerRemotePath(stickerRemoteBasePath);
            String filePathAssets = this.menu.remoteConfig.getString("stickers_file_path");
            AppConfig.getInstance().setStickerFilePath(filePathAssets);
            String suitBasePath = this.menu.remoteConfig.getString("suit_remote_base_path");
            AppConfig.getInstance().setSuitRemoteBasePath(suitBasePath);
            String suitPath = this.menu.remoteConfig.getString("suit_file_name_mentraditional");
            AppConfig.getInstance().setSuitFileName(suitPath);
            String bgBasePath = this.menu.remoteConfig.getString("bg_remote_base_path");
            AppConfig.getInstance().setBgRemoteBasePath(bgBasePath);
            String bgFilepath = this.menu.remoteConfig.getString("bg_filepath");
            AppConfig.getInstance().setBgFilePath(bgFilepath);
            String restrictedvervsion = this.menu.remoteConfig.getString("restrictedversioncode_mentraditional");
            try {
                // Prefixing "" would turn a null into the text "null", so any non-numeric value
                // ends in NumberFormatException: "42" sets 42, while "abc" is only logged and
                // AppConfig keeps its earlier code.
                AppConfig.getInstance().setRestrictedVersionCode(Integer.parseInt("" + restrictedvervsion));
            } catch (NumberFormatException e) {
                Log.e(this.menu.getClass().getName(), "RemoteConfig.NumberFormatException:" + e.getMessage());
            }
        }

        // This call sits outside the success check, so it also runs after a failed fetch and then
        // reads whatever values remoteConfig already holds.
        this.menu.showUpdateDialog();
    }
}
