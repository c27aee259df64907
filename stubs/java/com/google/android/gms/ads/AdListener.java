// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which cannot be had here: only the members
// the app calls. Every load is answered with no fill, later on the main thread, as the real SDK does.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
