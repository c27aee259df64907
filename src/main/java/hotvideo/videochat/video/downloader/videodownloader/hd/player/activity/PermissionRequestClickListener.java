/*
 * Passes a click on the attached view to MainActivity.requestStoragePermission. It holds no other
 * state and does not navigate or call onNavigated.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.annotation.SuppressLint;
import android.view.View;

class PermissionRequestClickListener implements View.OnClickListener {
    final MainActivity activity;

    PermissionRequestClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        this.activity.requestStoragePermission();
    }
}
