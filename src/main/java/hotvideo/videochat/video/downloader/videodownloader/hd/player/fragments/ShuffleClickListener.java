package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.view.View;

/**
 * Calls requestRotate on the control view, then show.
 */
class ShuffleClickListener implements View.OnClickListener {

    final VideoControlView parent;

    ShuffleClickListener(VideoControlView videoControlView) {
        this.parent = videoControlView;
    }

    @Override
    public void onClick(View view) {
        this.parent.requestRotate();
        this.parent.show();
    }
}
