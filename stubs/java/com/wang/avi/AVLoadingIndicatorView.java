// Stand-in for com.wang.avi.AVLoadingIndicatorView of the AVLoadingIndicatorView library (no Maven
// coordinate of it is served): a view that shows the Indicator named by its indicatorName attribute
// (a full class name) and runs it while attached to a window.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AVLoadingIndicatorView extends ImageView {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("indicatorName".equals(attrs.getAttributeName(i))) {
                try {
                    setImageDrawable((Indicator) Class.forName(attrs.getAttributeValue(i)).newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((Indicator) getDrawable()).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        ((Indicator) getDrawable()).stop();
        super.onDetachedFromWindow();
    }
}
