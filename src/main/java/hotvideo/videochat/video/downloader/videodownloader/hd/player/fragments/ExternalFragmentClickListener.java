/*
 * Click handler that keeps a VideoDownloader_DownloadVideoExternalFragment and ignores which view
 * was clicked, so the same instance can serve several views.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.view.View;

/**
 * Forwards every click to the external fragment's showAd.
 */
class ExternalFragmentClickListener implements View.OnClickListener {

    final VideoDownloader_DownloadVideoExternalFragment fragment;

    ExternalFragmentClickListener(VideoDownloader_DownloadVideoExternalFragment internalFragment) {
        this.fragment = internalFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showAd();
    }
}
