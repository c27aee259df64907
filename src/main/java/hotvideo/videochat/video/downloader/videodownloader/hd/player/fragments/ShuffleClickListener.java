package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.view.View;

/**
 * Calls requestStop on the control view, then show.
 */
class ShuffleClickListener implements View.OnClickListener {

    final VideoControlView parent;

    ShuffleClickListener(VideoControlView videoControlView) {
        this.parent = videoControlView;
    }

    @Override
    public void onClick(View view) {
        this.parent.requestStop();
        this.parent.show();
    }
}
