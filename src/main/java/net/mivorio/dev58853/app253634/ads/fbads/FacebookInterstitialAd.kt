/*
 * Wraps one interstitial from the Facebook ads SDK. loadInterstitialAd creates and loads it and
 * reports load, failure and dismissal to the listener. isAdLoaded and showFacebookInterstitialAd
 * then act on the ad held at that time.
 */
package net.mivorio.dev58853.app253634.ads.fbads

import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

class FacebookInterstitialAd(
    private val context: Context,
    private val listener: MyFacebookInterstitialListener,
    placementId: String
) {
    interface MyFacebookInterstitialListener {
        fun onAdLoaded()
        fun onAdFailedToLoaded(errorMsg: String?)
        fun onAdDismissed()
    }

    private var interstitialAd: InterstitialAd? = null

    fun loadInterstitialAd(placementId: String) {
        val ad = InterstitialAd(context, placementId)
        // Each load replaces the held ad, so isAdLoaded and show refer to the latest one.
        interstitialAd = ad
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(object : InterstitialAdListener {
            override fun onAdLoaded(ad: Ad) {
                listener.onAdLoaded()
            }

            override fun onError(ad: Ad, error: AdError) {
                listener.onAdFailedToLoaded(error.errorMessage)
            }

            // Display is not forwarded; only load, error and dismissal reach the listener.
            override fun onInterstitialDisplayed(ad: Ad) {
            }

            override fun onInterstitialDismissed(ad: Ad) {
                listener.onAdDismissed()
            }
        }).build())
    }

    /**
     * Returns false before any load has been started.
     */
    fun isAdLoaded(): Boolean = interstitialAd?.isAdLoaded == true

    fun showFacebookInterstitialAd() {
        // Does nothing when no ad has been created.
        interstitialAd?.show()
    }
}
