/*
 * Posted 5000 ms after the settings reply when its flag is true; starts loading the splash
 * interstitial on the main thread.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

class LoadInterstitialRunnable implements Runnable {
    final SettingsResponseListener listener;

    LoadInterstitialRunnable(SettingsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.loadInterstitial();
    }
}
