/*
 * Loads and shows one Google Mobile Ads interstitial at a time. loadAdmobInterstitial stores the
 * ad on success, and isAdLoaded reports whether one is held. showAdmobInterstitial shows it on the
 * given activity and reports dismissal or a failure to show.
 */
package net.mivorio.dev58853.app253634.ads.gads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdmobInterstitial(
    private val context: Context,
    private val activity: Activity?,
    adUnitId: String,
    private val listener: MyInterstitialAdListener
) {
    interface MyInterstitialAdListener {
        fun OnAdDismissed()
        fun OnAdLoaded()
        fun OnAdFailedToLoad()
        fun OnAdFailedToShowContent()
    }

    private var interstitialAd: InterstitialAd? = null

    fun loadAdmobInterstitial(adUnitId: String) {
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                // The ad is held only from this callback on, so isAdLoaded stays false while a
                // load is pending.
                interstitialAd = ad
                listener.OnAdLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // Clearing the field on failure keeps isAdLoaded false.
                interstitialAd = null
                listener.OnAdFailedToLoad()
            }
        })
    }

    fun isAdLoaded(): Boolean = interstitialAd != null

    fun showAdmobInterstitial() {
        // Nothing happens without a loaded ad or a host activity. Both checks come before the
        // field is cleared, so a missing activity keeps the ad for later.
        val ad = interstitialAd ?: return
        val host = activity ?: return
        // The ad is cleared before showing, so a second call cannot show it again, and a new load
        // is needed for the next show.
        interstitialAd = null
        // The callback is set before show so that dismissal and show failures reach the listener.
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                listener.OnAdDismissed()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                listener.OnAdFailedToShowContent()
            }
        })
        ad.show(host)
    }
}
