/*
 * Handles taps on the exit control by passing each one to the player that the given
 * VideoControlView holds.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.view.View;

/**
 * Delegates to player.onExitClick and keeps no state here.
 */
class ExitClickListener implements View.OnClickListener {

    final VideoControlView parent;

    ExitClickListener(VideoControlView videoControlView) {
        this.parent = videoControlView;
    }

    @Override
    public void onClick(View view) {
        // The player is read from the parent on every click, so whichever player the view holds at
        // that moment receives the call.
        this.parent.player.onExitClick();
    }
}
