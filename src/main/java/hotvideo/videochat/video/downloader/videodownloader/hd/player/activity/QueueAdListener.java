/*
 * Ad event listener for the queue screen's Google Mobile Ads native ad. A failed load hides the
 * activity's adContainer, clicks and closes are logged, and the other events only call the base
 * class.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.util.Log;
import android.view.View;

class QueueAdListener extends com.google.android.gms.ads.AdListener {
    final VideoDownloader_QueueActivity activity;

    QueueAdListener(VideoDownloader_QueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        Log.e("DK's", "native ad click : ");
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Log.e("DK's", "native ad closed : ");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Hiding the container keeps an empty ad area off the screen; the error code is only
        // logged.
        this.activity.adContainer.setVisibility(View.GONE);
        Log.e("DK's", "Failed to load native ad: " + errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }
}
