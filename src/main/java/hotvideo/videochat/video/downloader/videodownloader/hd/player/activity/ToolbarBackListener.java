/*
 * Click handler that finishes VideoDownloader_MainActivity whenever the view it is set on is
 * clicked, closing that screen.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.view.View;

 class ToolbarBackListener implements View.OnClickListener {
    final VideoDownloader_MainActivity activity;

     ToolbarBackListener(VideoDownloader_MainActivity videodownloader_mainactivity)
    {
        activity = videodownloader_mainactivity;
    }

     public void onClick(android.view.View view)
    {
        activity.finish();
    }
}
