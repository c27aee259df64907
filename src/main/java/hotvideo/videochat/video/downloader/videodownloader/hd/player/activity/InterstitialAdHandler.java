/*
 * Listener for a Facebook Audience Network interstitial started from the queue screen. It hides
 * the loading dialog, shows the ad once it has loaded, and opens the web browser search screen
 * when the ad is dismissed or fails.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash.LoadingDialog;

class InterstitialAdHandler implements InterstitialAdListener {

    final VideoDownloader_QueueActivity activity;
    final LoadingDialog dialog;
    /**
     * The interstitial this listener watches; onAdLoaded calls show on it.
     */
    final InterstitialAd ad;

    InterstitialAdHandler(VideoDownloader_QueueActivity activity, LoadingDialog dialog, InterstitialAd ad) {
        this.activity = activity;
        this.dialog = dialog;
        this.ad = ad;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        dialog.dismiss();
        Intent i = new Intent(activity, VideoDownloader_WebBrowserSearchActivity.class);
        activity.startActivity(i);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failure still leads to the browser screen, so the flow goes on without the ad.
        Log.d("=======>>>>>>>", "onError: " + adError);
        dialog.dismiss();
        Intent i = new Intent(activity, VideoDownloader_WebBrowserSearchActivity.class);
        activity.startActivity(i);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        dialog.dismiss();
        this.ad.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
        dialog.dismiss();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        dialog.dismiss();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }
}
