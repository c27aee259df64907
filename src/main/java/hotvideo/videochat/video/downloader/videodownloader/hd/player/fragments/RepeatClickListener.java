package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.view.View;

class RepeatClickListener implements View.OnClickListener {

    final VideoControlView parent;

    RepeatClickListener(VideoControlView videoControlView) {
        this.parent = videoControlView;
    }

    @Override
    public void onClick(View view) {
        // The icon is picked from the repeat value before it flips. repeat is static, so every
        // control view shares it.
        this.parent.repeatButton.setImageResource(VideoControlView.repeat ? 2131165399 : 2131165398);
        this.parent.setRepeat(!VideoControlView.repeat);
    }
}
