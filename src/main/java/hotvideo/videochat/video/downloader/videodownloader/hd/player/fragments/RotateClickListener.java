/*
 * Handles taps on the rotate control of a VideoControlView.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.view.View;

/**
 * Calls requestRotate on the control view, then show.
 */
class RotateClickListener implements View.OnClickListener {

    final VideoControlView parent;

    RotateClickListener(VideoControlView videoControlView) {
        this.parent = videoControlView;
    }

    @Override
    public void onClick(View view) {
        this.parent.requestRotate();
        // show runs after the rotate request, so the controls are displayed again once the
        // rotation has been asked for.
        this.parent.show();
    }
}
