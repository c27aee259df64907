/*
 * Interstitial ad callback for VideoDownloader_DownloadVideoExternalFragment that clears a loading
 * dialog and leads to VideoDownloader_WebBrowserSearchActivity. A successful load closes the
 * dialog and shows the ad. The browser screen opens when the shown ad is closed or when an error
 * is reported, so both outcomes end on that screen. Clicks and impressions only dismiss the
 * dialog.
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

class ExternalAdListener implements InterstitialAdListener {

    final LoadingDialog loadingDialog;

    final VideoDownloader_DownloadVideoExternalFragment fragment;

    final InterstitialAd interstitialAd;

    ExternalAdListener(VideoDownloader_DownloadVideoExternalFragment videoDetails_Extra_Fragment, LoadingDialog loadingDialog, InterstitialAd interstitialAd) {
        this.fragment = videoDetails_Extra_Fragment;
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
        // show is called only from this callback, so the ad appears only once loading has
        // succeeded.
        this.interstitialAd.show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // An error means no ad is on screen that could later be dismissed, so the browser activity
        // is started here at once; otherwise the user would stay on the fragment.
        Log.d("=======>>>>>>>", "onError: " + adError);
        this.loadingDialog.dismiss();
        Intent intent = new Intent(this.fragment.getContext(), VideoDownloader_WebBrowserSearchActivity.class);
        this.fragment.startActivity(intent);
    }

    /**
     * Closing the displayed ad is the normal route to the browser screen, using the fragment's
     * context and its startActivity.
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

    /**
     * Dismissing the dialog again here, and in onAdClicked, repeats a step that onAdLoaded has
     * already taken.
     */
    @Override
    public void onLoggingImpression(Ad ad) {
        this.loadingDialog.dismiss();
    }
}
