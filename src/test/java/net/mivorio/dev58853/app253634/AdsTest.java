/*
 * Checks that the app reads its ad settings at start-up and that a ringtone action shows the
 * interstitial those settings allow. The tests write the static state in Ad_Utils and Setting
 * directly, then inspect the action fragment's private ad fields by reflection.
 */
package net.mivorio.dev58853.app253634;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import net.mivorio.dev58853.app253634.Activity.App;
import net.mivorio.dev58853.app253634.Activity.MainActivity;
import net.mivorio.dev58853.app253634.Fragment.RingtoneActionsFragment;
import net.mivorio.dev58853.app253634.Method.Methods;
import net.mivorio.dev58853.app253634.SharedPref.Setting;
import net.mivorio.dev58853.app253634.ads.AdIds;
import net.mivorio.dev58853.app253634.ads.Ad_Utils;
import net.mivorio.dev58853.app253634.ads.fbads.FacebookInterstitialAd;
import net.mivorio.dev58853.app253634.ads.gads.AdmobInterstitial;
import net.mivorio.dev58853.app253634.cutter.Utils.Constants;

public class AdsTest extends AppTest {

    @Before
    public void awaitTheAdSettings() {
        // Runs after AppTest's setup. Waiting for an idle HTTP dispatcher keeps the settings
        // response requested at start-up from arriving after a test has put its own settings in
        // place.
        waitFor(() -> Methods.client.dispatcher().runningCallsCount() == 0);
    }

    @Test
    public void appReadsTheServedAdSettings() throws Exception {
        // Replaces the settings with an empty object before re-running onCreate, so the wait below
        // observes what the new start-up request delivers.
        Ad_Utils.setAdIds(new JSONObject());
        App.getInstance().onCreate();
        waitFor(() -> Ad_Utils.getAdIds().isAdmob_status());
        AdIds ids = Ad_Utils.getAdIds();
        assertEquals("ca-app-pub-stand-in/interstitial", ids.getInterstitial_id());
        assertTrue(ids.isFb_status());
        assertEquals("stand-in_fb_interstitial", ids.getFbinterstitial_id());
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the named field must be
        // declared there and not inherited.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void anActionShowsTheInterstitialThatTheSettingsAllow() throws Exception {
        MainActivity activity = startApp();
        RecyclerView list = activity.findViewById(R.id.recycler);
        waitFor(() -> count(list) > 1);
        // Round 0 turns both flags on and expects the AdmobInterstitial to be loaded. Round 1
        // turns on only fb_status and expects FacebookInterstitialAd. Round 2 turns admob on with
        // an active subscription and expects no admob interstitial at all. org.json accepts these
        // unquoted keys.
        String[] settings = {"{admob_status:true,fb_status:true}", "{fb_status:true}", "{admob_status:true}"};
        for (int i = 0; i < settings.length; i++) {
            Ad_Utils.setAdIds(new JSONObject(settings[i]));
            Setting.isSubActivated = i == 2;
            tapRow(list, 0);
            RingtoneActionsFragment actions =
                    (RingtoneActionsFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
            Object admob = field(actions, "admobInterstitial");
            if (i == 2) {
                assertNull(admob);
                break;
            }
            BooleanSupplier loaded = i == 0 ? ((AdmobInterstitial) admob)::isAdLoaded
                    : ((FacebookInterstitialAd) field(actions, "facebookInterstitial"))::isAdLoaded;
            assertTrue(loaded.getAsBoolean());
            // Deletes the file written by the previous round so every round starts from the same
            // state.
            new File(Constants.simpleDownloadPath(activity), "Duck Quack.mp3").delete();
            actions.getDialog().findViewById(R.id.ll_download).performClick();
            // The ad counts as used once it no longer reports being loaded after the download tap.
            waitFor(() -> !loaded.getAsBoolean());
            actions.dismiss();
        }
        // Setting.isSubActivated is static, so it is reset for the tests that run after this one.
        Setting.isSubActivated = false;
    }
}
