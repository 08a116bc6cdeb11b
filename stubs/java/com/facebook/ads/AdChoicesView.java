/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves: only the members this
 * app calls. An ad always loads; callbacks come on the main thread, as the SDK delivers them.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
