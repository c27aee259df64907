/*
 * Plain holder for one promoted app, filled by AppsResponseListener from the "appname", "appimage"
 * and "applink" JSON fields and read by MoreAppsAdapter to show the entry and open its link.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

public class AppInfo {

    private String appName;
    private String appImage;
    private String appLink;

    public String getAppImage() {
        return appImage;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
