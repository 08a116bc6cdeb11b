/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves: only the members this
 * app calls. An ad always loads; callbacks come on the main thread, as the SDK delivers them.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows the ad's media as a plain grey area.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        setBackgroundColor(Color.GRAY);
    }
}
