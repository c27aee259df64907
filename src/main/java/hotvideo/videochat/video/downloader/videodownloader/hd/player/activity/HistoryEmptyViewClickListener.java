/*
 * Holds only the history activity passed in at construction, so what a click does depends wholly
 * on that activity's showLoadingAd and any state it keeps.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.annotation.SuppressLint;
import android.view.View;

 class HistoryEmptyViewClickListener implements View.OnClickListener {
    final VideoDownloader_HistoryActivity activity;

     HistoryEmptyViewClickListener(VideoDownloader_HistoryActivity videodownloader_historyactivity)
    {
        activity = videodownloader_historyactivity;
    }

    /**
     * Each click starts the history activity's loading-ad flow through showLoadingAd.
     */
    @SuppressLint("WrongConstant")
    public void onClick(View view)
    {
        activity.showLoadingAd();
    }
}
