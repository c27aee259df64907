// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which cannot be had here: only the
// members the app calls. Every load is answered with no fill, later on the main thread, as the real SDK does.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
