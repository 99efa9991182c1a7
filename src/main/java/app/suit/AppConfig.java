/*
 * Holds remote-config values in one process-wide instance, where each setter stores a value and
 * its getter returns it unchanged. Some getter names differ from their fields: getBaseUrl and
 * getStorageFolder return the background values, getPromoUrl returns the promotion url, and
 * getRestrictCount returns the restricted version code.
 */
package app.suit;

/**
 * Values read from remote config. Until a fetch succeeds the strings are empty and the restricted
 * version code is 0.
 */
public class AppConfig {

    /**
     * The instance is created on the first getInstance call, and every caller then shares its
     * values.
     */
    private static AppConfig instance;

    private String promotionUrl = "";
    private String stickerRemotePath = "";
    private String stickerFilePath = "";
    /**
     * CategoryFragment adds a trailing slash if one is missing, then appends suitFileName to build
     * the suit list's url.
     */
    private String suitRemoteBasePath = "";
    private String suitFileName = "";
    private String bgRemoteBasePath = "";
    private String bgFilePath = "";
    private int restrictedVersionCode;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void setPromotionUrl(String promotionUrl) {
        this.promotionUrl = promotionUrl;
    }

    public String getPromoUrl() {
        return promotionUrl;
    }

    public void setStickerRemotePath(String stickerRemotePath) {
        this.stickerRemotePath = stickerRemotePath;
    }

    public String getStickerRemotePath() {
        return stickerRemotePath;
    }

    public void setStickerFilePath(String stickerFilePath) {
        this.stickerFilePath = stickerFilePath;
    }

    public String getStickerFilePath() {
        return stickerFilePath;
    }

    public void setSuitRemoteBasePath(String suitRemoteBasePath) {
        this.suitRemoteBasePath = suitRemoteBasePath;
    }

    public String getSuitRemoteBasePath() {
        return suitRemoteBasePath;
    }

    public void setSuitFileName(String suitFileName) {
        this.suitFileName = suitFileName;
    }

    public String getSuitFileName() {
        return suitFileName;
    }

    /** The base of the background pictures' urls. */
    public void setBgRemoteBasePath(String bgRemoteBasePath) {
        this.bgRemoteBasePath = bgRemoteBasePath;
    }

    public String getBaseUrl() {
        return bgRemoteBasePath;
    }

    /** The background list's path in storage. */
    public void setBgFilePath(String bgFilePath) {
        this.bgFilePath = bgFilePath;
    }

    public String getStorageFolder() {
        return bgFilePath;
    }

    public void setRestrictedVersionCode(int restrictedVersionCode) {
        this.restrictedVersionCode = restrictedVersionCode;
    }

    public int getRestrictCount() {
        return restrictedVersionCode;
    }
}
