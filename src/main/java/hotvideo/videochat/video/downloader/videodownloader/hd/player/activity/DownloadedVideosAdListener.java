/*
 * Handles native ad events for the downloaded videos screen: a failed load collapses
 * activity.rootLayout, clicks and closes are logged under the tag AdTag, and the rest pass to the
 * superclass.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.util.Log;

/**
 * Ad listener for the downloaded videos screen. Only onAdFailedToLoad changes any state;
 * the other overrides log or defer to the superclass.
 */
class DownloadedVideosAdListener extends com.google.android.gms.ads.AdListener {
    final VideoDownloader_DownloadedVideosActivity activity;

 DownloadedVideosAdListener(VideoDownloader_DownloadedVideosActivity videodownloader_downloadedvideosactivity)
    {
        activity = videodownloader_downloadedvideosactivity;
    }

    public void onAdClicked()
    {
        super.onAdClicked();
        Log.e("AdTag", "native ad click : ");
    }

    public void onAdClosed()
    {
        super.onAdClosed();
        Log.e("AdTag", "native ad closed : ");
    }

    public void onAdFailedToLoad(int i)
    {
        // 8 is View.GONE, so the ad area takes no layout space; unlike the other overrides, this
        // one does not call super.
        activity.rootLayout.setVisibility(8);
        // The error code is appended as a plain number, so code 3 logs "Failed to load native ad:
        // 3".
        Log.e("AdTag", (new StringBuilder()).append("Failed to load native ad: ").append(i).toString());
    }

    public void onAdLeftApplication()
    {
        super.onAdLeftApplication();
    }

    public void onAdOpened()
    {
        super.onAdOpened();
    }

    public void onAdLoaded()
    {
        super.onAdLoaded();
    }

    public void onAdImpression()
    {
        super.onAdImpression();
    }
}
