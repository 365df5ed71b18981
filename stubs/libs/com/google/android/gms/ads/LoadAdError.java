// Stand-in for Google Mobile Ads: an error while loading an ad.
package com.google.android.gms.ads;

/**
 * Carries no response info.
 */
public class LoadAdError extends AdError {
}
