/*
 * Click handler that flips VideoControlView's static repeat flag through setRepeat and swaps the
 * repeat button's icon to match.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.view.View;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.R;

class RepeatClickListener implements View.OnClickListener {

    final VideoControlView parent;

    RepeatClickListener(VideoControlView videoControlView) {
        this.parent = videoControlView;
    }

    @Override
    public void onClick(View view) {
        // The icon is picked from the old flag value: when repeat was on, the button gets
        // ic_repeat_off, matching the state setRepeat is about to set.
        this.parent.repeatButton.setImageResource(VideoControlView.repeat ? R.drawable.ic_repeat_off : R.drawable.ic_repeat_on);
        this.parent.setRepeat(!VideoControlView.repeat);
    }
}
