// Stand-in for Google's User Messaging Platform: the user's consent state.
package com.google.android.ump;

/**
 * Declares only canRequestAds.
 */
public interface ConsentInformation {
    boolean canRequestAds();
}
