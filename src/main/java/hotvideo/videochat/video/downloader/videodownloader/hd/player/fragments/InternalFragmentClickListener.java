package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Forwards every click to the internal fragment's showAd. The view argument is not used.
 */
class InternalFragmentClickListener implements View.OnClickListener {

    final VideoDownloader_DownloadVideoInternalFragment fragment;

    InternalFragmentClickListener(VideoDownloader_DownloadVideoInternalFragment internalFragment) {
        this.fragment = internalFragment;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        this.fragment.showAd();
    }
}
