/*
 * Handles a com.facebook.ads interstitial started from MainActivity while a LoadingDialog is up.
 * Once the ad loads, the dialog is dismissed and the ad is shown; when the ad fails or the user
 * closes it, the dialog is dismissed and VideoDownloader_WebBrowserSearchActivity starts, so the
 * browser search opens in both cases. Clicks and impressions only dismiss the dialog.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash.LoadingDialog;

class LoadingInterstitialListener implements InterstitialAdListener {
    final MainActivity activity;
    final LoadingDialog dialog;
    final InterstitialAd interstitialAd;

   LoadingInterstitialListener(MainActivity mainactivity, LoadingDialog loadingdialog, InterstitialAd interstitialad)
    {
        activity = mainactivity;
        dialog = loadingdialog;
        interstitialAd = interstitialad;
    }

    public void onAdClicked(Ad ad1)
    {
        dialog.dismiss();
    }

    public void onAdLoaded(Ad ad1)
    {
        dialog.dismiss();
        // In this class show() is called only from here, after the ad reports it has loaded.
        interstitialAd.show();
    }

    public void onError(Ad ad1, AdError aderror)
    {
        // On failure the error is logged and the browser search still starts, so the ad never
        // blocks the way forward.
        Log.d("=======>>>>>>>", (new StringBuilder()).append("onError: ").append(aderror).toString());
        dialog.dismiss();
        Intent intent = new Intent(activity, hotvideo.videochat.video.downloader.videodownloader.hd.player.activity.VideoDownloader_WebBrowserSearchActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Reached when the user closes the shown ad; this is where navigation continues after a
     * successful display.
     */
    public void onInterstitialDismissed(Ad ad1)
    {
        dialog.dismiss();
        Intent intent = new Intent(activity, hotvideo.videochat.video.downloader.videodownloader.hd.player.activity.VideoDownloader_WebBrowserSearchActivity.class);
        activity.startActivity(intent);
    }

    public void onInterstitialDisplayed(Ad ad1)
    {
    }

    public void onLoggingImpression(Ad ad1)
    {
        dialog.dismiss();
    }
}
