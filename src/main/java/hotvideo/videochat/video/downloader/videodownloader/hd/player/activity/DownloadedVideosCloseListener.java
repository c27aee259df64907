/*
 * Keeps the downloaded videos activity passed in at construction, so that a view on that screen
 * can end it by calling finish when it is clicked.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.view.View;

 class DownloadedVideosCloseListener implements View.OnClickListener {
    final VideoDownloader_DownloadedVideosActivity activity;

     DownloadedVideosCloseListener(VideoDownloader_DownloadedVideosActivity videodownloader_downloadedvideosactivity)
    {
        activity = videodownloader_downloadedvideosactivity;
    }

     /**
      * Closes the downloaded videos screen, returning to the screen beneath it.
      */
     public void onClick(android.view.View view)
    {
        activity.finish();
    }
}
