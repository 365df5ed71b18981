/*
 * Holds the ad settings fetched at startup. Until setAdIds runs, getAdIds returns defaults with
 * both networks off and empty unit ids.
 */
package net.mivorio.dev58853.app253634.ads

import org.json.JSONObject

class AdIds(
    val isAdmob_status: Boolean = false,
    val interstitial_id: String = "",
    val isFb_status: Boolean = false,
    val fbinterstitial_id: String = ""
)

object Ad_Utils {
    private var adIds = AdIds()

    @JvmStatic
    fun getAdIds(): AdIds = adIds

    @JvmStatic
    fun setAdIds(json: JSONObject) {
        // Missing keys become false or the empty string, so a partial reply still yields a
        // complete AdIds.
        adIds = AdIds(
            json.optBoolean("admob_status"),
            json.optString("interstitial_id"),
            json.optBoolean("fb_status"),
            json.optString("fbinterstitial_id")
        )
    }
}
