package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

/**
 * Settings of the app. SettingsResponseListener fills the fields below the URLs from the settings
 * reply; the ad code reads its placement ids from fbNativeIn and fbInit.
 */
public class AdConfig {
    // Where the settings, the more-apps list and the web page are fetched from. They default to
    // this machine; the start and the tests point them at the stand-in server.
    public static String settingsUrl = "http://127.0.0.1:8080/settings";
    public static String moreAppsUrl = "http://127.0.0.1:8080/moreapps.json";
    public static String webUrl = "http://127.0.0.1:8080/page.html";

    // Nothing sets it, so a back press in MainActivity never just finishes.
    public static final boolean finishOnBack = false;

    public static String packageName;
    public static boolean showUpdate;
    public static String fbAppIdIn;
    public static String fbNativeIn;
    public static String fbBanner;
    public static String fbInit;
    public static String versionCode;
    public static String whatsNewIn;
    public static String newPackage;
}
