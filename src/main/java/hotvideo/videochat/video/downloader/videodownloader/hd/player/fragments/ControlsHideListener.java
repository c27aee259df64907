/*
 * When whatever it is attached to ends, pending SHOW_PROGRESS messages are dropped from
 * VideoControlView's handler and its showing flag is cleared.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.EndListener;

class ControlsHideListener implements EndListener {

    final VideoControlView parent;

    ControlsHideListener(VideoControlView videoControlView) {
        this.parent = videoControlView;
    }

    @Override
    public void onEnd() {
        this.parent.handler.removeMessages(VideoControlView.SHOW_PROGRESS);
        this.parent.showing = false;
    }
}
