package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.view.View;

/**
 * Calls playPrevious on the activity, then show.
 */
class NextClickListener implements View.OnClickListener {

    final VideoControlView parent;

    NextClickListener(VideoControlView videoControlView) {
        this.parent = videoControlView;
    }

    @Override
    public void onClick(View view) {
        this.parent.activity.playPrevious();
        this.parent.show();
    }
}
