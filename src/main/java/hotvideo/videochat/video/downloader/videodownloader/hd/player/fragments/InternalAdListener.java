/*
 * Interstitial ad callback for VideoDownloader_DownloadVideoInternalFragment with the same flow as
 * its external counterpart. A load dismisses the loading dialog and shows the ad. An error, or
 * closing the ad, dismisses the dialog and starts VideoDownloader_WebBrowserSearchActivity. Clicks
 * and impressions only dismiss the dialog.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.fragments;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash.LoadingDialog;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.activity.VideoDownloader_WebBrowserSearchActivity;

class InternalAdListener implements InterstitialAdListener {

    final LoadingDialog loadingDialog;

    final VideoDownloader_DownloadVideoInternalFragment fragment;

    final InterstitialAd interstitialAd;

    InternalAdListener(VideoDownloader_DownloadVideoInternalFragment videoDetails_Frag, LoadingDialog loadingDialog, InterstitialAd interstitialAd) {
        this.fragment = videoDetails_Frag;
        this.loadingDialog = loadingDialog;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdClicked(Ad ad) {
        this.loadingDialog.dismiss();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        this.loadingDialog.dismiss();
        // The ad is shown only after this load callback, never before, so onInterstitialDismissed
        // can only follow a successful load.
        this.interstitialAd.show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // When loading fails, the fallback opens the browser screen right away, so the user is
        // never left waiting on a dialog that has already closed.
        Log.d("=======>>>>>>>", "onError: " + adError);
        this.loadingDialog.dismiss();
        Intent intent = new Intent(this.fragment.getContext(), VideoDownloader_WebBrowserSearchActivity.class);
        this.fragment.startActivity(intent);
    }

    /**
     * A dismissal after the ad was shown is the usual way to the browser activity.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        this.loadingDialog.dismiss();
        Intent intent = new Intent(this.fragment.getContext(), VideoDownloader_WebBrowserSearchActivity.class);
        this.fragment.startActivity(intent);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        this.loadingDialog.dismiss();
    }
}
