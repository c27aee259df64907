/*
 * Posted 2000 ms after a first back press; clearing exitFlag means the next back press warns again
 * instead of leaving.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

class ExitFlagResetRunnable implements Runnable {
    final LetsGoActivity activity;

    ExitFlagResetRunnable(LetsGoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitFlag = false;
    }
}
