/*
 * Runs once per process. It publishes itself through getInstance, keeps the consent information
 * for screens to read, and starts a background fetch of the ad unit settings. Until that fetch
 * succeeds, Ad_Utils keeps its default AdIds, with both networks off.
 */
package net.mivorio.dev58853.app253634.Activity;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import net.mivorio.dev58853.app253634.Constant.Constant;
import net.mivorio.dev58853.app253634.Method.Methods;
import net.mivorio.dev58853.app253634.ads.Ad_Utils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class App extends Application {

    private static App instance;
    private ConsentInformation consentInformation;

    public static App getInstance() {
        return instance;
    }

    public ConsentInformation getConsentInformation() {
        return consentInformation;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        Request request = new Request.Builder().url(Constant.ads_server_link).build();
        // enqueue returns at once, and the callback runs on an OkHttp worker thread. A failed
        // request leaves the default ad settings in place.
        Methods.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // try-with-resources closes the response, and a body that is not JSON is ignored,
                // so the defaults stay.
                try (Response answer = response) {
                    Ad_Utils.setAdIds(new JSONObject(answer.body().string()));
                } catch (JSONException ignored) {
                }
            }
        });
    }
}
