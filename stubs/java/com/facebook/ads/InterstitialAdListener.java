/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves: only the members this
 * app calls. An ad always loads; callbacks come on the main thread, as the SDK delivers them.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
