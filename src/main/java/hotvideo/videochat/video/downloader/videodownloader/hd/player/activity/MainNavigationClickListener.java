/*
 * Starts VideoDownloader_MainActivity when the attached view is clicked, then tells the
 * MainActivity that launched it through onNavigated.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

class MainNavigationClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainNavigationClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, VideoDownloader_MainActivity.class);
        this.activity.startActivity(intent);
        // onNavigated runs only after startActivity has been issued, so anything it does follows
        // the launch request.
        this.activity.onNavigated();
    }
}
