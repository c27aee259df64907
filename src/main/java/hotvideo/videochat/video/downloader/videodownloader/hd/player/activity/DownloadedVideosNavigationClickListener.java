/*
 * Opens the downloaded-videos screen when the attached view is clicked, then tells the owning
 * MainActivity through onNavigated.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

class DownloadedVideosNavigationClickListener implements View.OnClickListener {
    final MainActivity activity;

    DownloadedVideosNavigationClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, VideoDownloader_DownloadedVideosActivity.class);
        this.activity.startActivity(intent);
        // onNavigated runs only after startActivity has been issued, so anything it does comes
        // after the new screen is requested.
        this.activity.onNavigated();
    }
}
