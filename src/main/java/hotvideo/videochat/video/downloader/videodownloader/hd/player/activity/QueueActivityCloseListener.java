/*
 * Click handler on the queue screen that closes that activity by calling finish on it.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.view.View;

class QueueActivityCloseListener implements View.OnClickListener {
    final VideoDownloader_QueueActivity activity;

    QueueActivityCloseListener(VideoDownloader_QueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
