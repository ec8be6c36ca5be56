// Stand-in for Google Mobile Ads, which no registry here serves: an ad error.
package com.google.android.gms.ads;

/**
 * No code, message or domain here, unlike the SDK's AdError.
 */
public class AdError {
}
