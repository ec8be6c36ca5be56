// Stand-in for Google Mobile Ads, which no registry here serves: the result of initialisation.
package com.google.android.gms.ads.initialization;

/**
 * No adapter status map here, unlike the SDK's InitializationStatus.
 */
public class InitializationStatus {
}
