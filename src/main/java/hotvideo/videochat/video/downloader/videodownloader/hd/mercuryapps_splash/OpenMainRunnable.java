package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import android.content.Intent;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.activity.MainActivity;

/**
 * Taken when the settings flag is false or the reply cannot be read. It replaces the splash with
 * MainActivity and skips LetsGoActivity.
 */
class OpenMainRunnable implements Runnable {
    final SettingsResponseListener listener;

    OpenMainRunnable(SettingsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Intent intent = new Intent(listener.activity, MainActivity.class);

        listener.activity.startActivity(intent);
        listener.activity.finish();
    }
}
