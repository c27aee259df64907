package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for SCREEN_OFF only: the screen going off pauses playback and shows the controls, as a
 * ringing call does in CallStateListener.
 */
class ScreenOffReceiver extends BroadcastReceiver {
    final VideoDownloader_Activity_VideoPlayer player;

    ScreenOffReceiver(VideoDownloader_Activity_VideoPlayer videodownloader_activity_videoplayer) {
        player = videodownloader_activity_videoplayer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (player.controller != null) {
            player.controller.pauseVideo();
            player.controller.show();
        }
    }
}
