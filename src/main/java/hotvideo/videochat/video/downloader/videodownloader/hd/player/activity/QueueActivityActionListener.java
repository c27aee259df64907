/*
 * Click handler on the queue screen whose only action is to call the activity's
 * showInterstitialAd.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.annotation.SuppressLint;
import android.view.View;

class QueueActivityActionListener implements View.OnClickListener {
    final VideoDownloader_QueueActivity activity;

    QueueActivityActionListener(VideoDownloader_QueueActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View v) {
        this.activity.showInterstitialAd();
    }
}
