/*
 * Opens WebActivity without finishing LetsGoActivity, so back returns to the grid.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import android.content.Intent;
import android.view.View;

class WebButtonListener implements View.OnClickListener {
    final LetsGoActivity activity;

    WebButtonListener(LetsGoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, WebActivity.class);
        activity.startActivity(intent);
    }
}
