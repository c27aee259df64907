// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which cannot be had here: only the
// members the app calls. Every load is answered with no fill, later on the main thread, as the real SDK does.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
