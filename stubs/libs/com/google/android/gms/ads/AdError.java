// Stand-in for Google Mobile Ads: an ad error.
package com.google.android.gms.ads;

/**
 * Has no code or message.
 */
public class AdError {
}
