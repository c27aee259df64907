// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which cannot be had here: only the
// members the app calls. Every load is answered with no fill, later on the main thread, as the real SDK does.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.answer(this, listener);
    }

    public boolean show() {
        return false;
    }
}
