/*
 * Implements every AdMob interstitial listener callback with an empty body, so those ad events are
 * ignored.
 */
package net.mivorio.dev58853.app253634.Fragment

import net.mivorio.dev58853.app253634.ads.gads.AdmobInterstitial

class AdmobInterstitialListener:AdmobInterstitial.MyInterstitialAdListener {
    override fun OnAdDismissed() {

    }

    override fun OnAdLoaded() {

    }

    override fun OnAdFailedToLoad() {

    }

    override fun OnAdFailedToShowContent() {

    }
}
