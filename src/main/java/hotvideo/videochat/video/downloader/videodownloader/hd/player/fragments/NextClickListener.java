/*
 * Click handler that asks the parent's verticalVideo to play the next item and then calls show, so
 * the controls stay visible after the switch.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    final VideoControlView parent;

    NextClickListener(VideoControlView videoControlView) {
        this.parent = videoControlView;
    }

    @Override
    public void onClick(View view) {
        this.parent.verticalVideo.playNext();
        this.parent.show();
    }
}
