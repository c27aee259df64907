// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which cannot be had here: only the members
// the app calls. Every load is answered with no fill, later on the main thread, as the real SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Answers a load with no fill on the main thread, after the call returns. */
    static void answerNoFill(AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
