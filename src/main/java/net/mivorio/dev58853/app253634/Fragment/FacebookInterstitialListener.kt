/*
 * Implements the Facebook interstitial listener callbacks with empty bodies, so load, failure and
 * dismiss events are ignored.
 */
package net.mivorio.dev58853.app253634.Fragment

import net.mivorio.dev58853.app253634.ads.fbads.FacebookInterstitialAd

class FacebookInterstitialListener:FacebookInterstitialAd.MyFacebookInterstitialListener {
    override fun onAdLoaded() {

    }

    override fun onAdFailedToLoaded(errorMsg: String?) {

    }

    override fun onAdDismissed() {

    }
}
