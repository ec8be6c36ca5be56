// Stand-in for Google Mobile Ads, which no registry here serves: banner events; each does nothing
// unless overridden.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener also has opened, closed and clicked events.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
