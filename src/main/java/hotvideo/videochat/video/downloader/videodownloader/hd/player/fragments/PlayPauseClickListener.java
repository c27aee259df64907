/*
 * Click handler that toggles playback through the parent and then calls show, so the controls are
 * displayed after the change.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {

    final VideoControlView parent;

    PlayPauseClickListener(VideoControlView videoControlView) {
        this.parent = videoControlView;
    }

    @Override
    public void onClick(View view) {
        this.parent.togglePlayPause();
        this.parent.show();
    }
}
