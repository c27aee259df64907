/*
 * Handles taps on the lock control of a VideoControlView.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.view.View;

/**
 * Calls toggleLock, then show on the control view.
 */
class LockClickListener implements View.OnClickListener {

    final VideoControlView parent;

    LockClickListener(VideoControlView videoControlView) {
        this.parent = videoControlView;
    }

    @Override
    public void onClick(View view) {
        this.parent.toggleLock();
        // show runs after the toggle, so it always sees the lock state that this tap has just set.
        this.parent.show();
    }
}
