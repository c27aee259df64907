/*
 * Click handler that asks the parent's verticalVideo to play the previous item and then calls show
 * to keep the controls on screen.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {

    final VideoControlView parent;

    PreviousClickListener(VideoControlView videoControlView) {
        this.parent = videoControlView;
    }

    @Override
    public void onClick(View view) {
        this.parent.verticalVideo.playPrevious();
        this.parent.show();
    }
}
