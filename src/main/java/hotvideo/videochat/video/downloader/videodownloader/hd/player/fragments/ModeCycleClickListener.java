/*
 * Click handler that applies the parent's current aspect mode to the player, the button icon and
 * an on-screen message. It then moves the mode on for the next click and shows the controls again.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.view.View;

class ModeCycleClickListener implements View.OnClickListener {

    final VideoControlView parent;

    ModeCycleClickListener(VideoControlView videoControlView) {
        this.parent = videoControlView;
    }

    @Override
    public void onClick(View view) {
        if (this.parent.aspectMode < 4) {
            this.parent.player.onScaleModeChange(this.parent.aspectNames[this.parent.aspectMode]);
            this.parent.aspectRatioButton.setImageResource(this.parent.aspectIcons[this.parent.aspectMode]);
            this.parent.showMessage(this.parent.aspectNames[this.parent.aspectMode]);
        }
        VideoControlView controlView = this.parent;
        // At 3 the next value is 0. Starting from 0, presses apply modes 0, 1, 2, 3 and then 0
        // again.
        controlView.aspectMode = controlView.aspectMode == 3 ? 0 : this.parent.aspectMode + 1;
        this.parent.show();
    }
}
