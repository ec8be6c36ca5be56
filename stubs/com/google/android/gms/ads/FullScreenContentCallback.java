// Stand-in for Google Mobile Ads, which no registry here serves: full-screen ad events; each does
// nothing unless overridden.
package com.google.android.gms.ads;

/**
 * The SDK's callback also reports clicks and impressions.
 */
public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
