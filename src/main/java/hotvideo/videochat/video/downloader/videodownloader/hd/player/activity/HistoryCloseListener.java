/*
 * Keeps the history activity given at construction, so onClick can call finish on it and remove it
 * from the back stack.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.view.View;

 class HistoryCloseListener implements View.OnClickListener {
    final VideoDownloader_HistoryActivity activity;

     HistoryCloseListener(VideoDownloader_HistoryActivity videodownloader_historyactivity)
    {
        activity = videodownloader_historyactivity;
    }

/**
 * Click listener that closes the history screen.
 */
public void onClick(View view)
{
    activity.finish();
}
}
