package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.view.View;

/**
 * Calls playNext on the activity, then show.
 */
class PreviousClickListener implements View.OnClickListener {

    final VideoControlView parent;

    PreviousClickListener(VideoControlView videoControlView) {
        this.parent = videoControlView;
    }

    @Override
    public void onClick(View view) {
        this.parent.activity.playNext();
        this.parent.show();
    }
}
