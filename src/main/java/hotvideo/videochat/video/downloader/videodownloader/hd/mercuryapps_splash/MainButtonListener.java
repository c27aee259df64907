/*
 * Opens the player's MainActivity without finishing LetsGoActivity, so back returns to the grid.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import android.content.Intent;
import android.view.View;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.activity.MainActivity;

class MainButtonListener implements View.OnClickListener {
    final LetsGoActivity activity;

    MainButtonListener(LetsGoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }
}
