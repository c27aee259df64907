// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which cannot be had here: only the members
// the app calls. Every load is answered with no fill, later on the main thread, as the real SDK does.
package com.google.android.gms.ads;

public final class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
