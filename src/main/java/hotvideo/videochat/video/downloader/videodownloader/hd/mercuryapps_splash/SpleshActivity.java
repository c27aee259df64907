/*
 * Full-screen splash that ignores back. It posts the settings request, and the reply either ends
 * in MainActivity or loads an interstitial that leads to LetsGoActivity. The waitingForAd flag is
 * shared with SplashInterstitialListener and its runnables: it is set when an ad load starts and
 * cleared by both exit methods, so ad callbacks arriving after an exit do nothing.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import hotvideo.videochat.video.downloader.videodownloader.hd.R;

public class SpleshActivity extends AppCompatActivity {
    InterstitialAd interstitialAd;
    boolean waitingForAd;


    @Override
    public void onBackPressed() {
        // Back is ignored on the splash screen
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splesh);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        fetchSettings();
    }

    private void fetchSettings() {
        SettingsRequest request = new SettingsRequest(this, Request.Method.POST, AdConfig.settingsUrl,
                new SettingsResponseListener(this),
                new SettingsErrorListener(this));
        // 75000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(75000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uses a new queue of its own rather than the shared one from AppController.
        Volley.newRequestQueue(this).add(request);
    }

    final void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_mob_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Set before the listener is attached, so any callback it receives sees the splash as
        // waiting.
        waitingForAd = true;
        interstitialAd.setAdListener(new SplashInterstitialListener(this));
    }

    final void openLetsGo() {
        waitingForAd = false;
        // Both exit methods clear the flag first, then replace the splash with LetsGoActivity.
        startActivity(new Intent(SpleshActivity.this, LetsGoActivity.class));
        finish();
    }

    final void openLetsGoAfterAd() {
        waitingForAd = false;
        startActivity(new Intent(SpleshActivity.this, LetsGoActivity.class));
        finish();
    }
}
