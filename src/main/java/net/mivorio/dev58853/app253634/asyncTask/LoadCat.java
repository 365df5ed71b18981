/*
 * Fetches the category list in the background through Methods.callAPI and hands it to a
 * CatListener on the main thread, together with the server's success, verifyStatus and message
 * fields. onStart fires before the request, and onEnd fires once afterwards, even when the call or
 * the parsing fails.
 */
package net.mivorio.dev58853.app253634.asyncTask;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import net.mivorio.dev58853.app253634.Method.Methods;
import net.mivorio.dev58853.app253634.interfaces.CatListener;
import net.mivorio.dev58853.app253634.item.ListltemCategory;
import okhttp3.RequestBody;

public class LoadCat extends AsyncTask<String, String, String> {

    private final CatListener catListener;
    private final RequestBody requestBody;
    private final ArrayList<ListltemCategory> arrayList = new ArrayList<>();
    /**
     * These defaults reach onEnd unchanged when the request fails before the matching keys are
     * read.
     */
    private String verifyStatus = "0";
    private String message = "";

    public LoadCat(CatListener catListener, RequestBody requestBody) {
        this.catListener = catListener;
        this.requestBody = requestBody;
    }

    @Override
    protected void onPreExecute() {
        catListener.onStart();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            JSONObject json = Methods.callAPI(requestBody);
            verifyStatus = json.getString("verifyStatus");
            message = json.getString("message");
            JSONArray data = json.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject category = data.getJSONObject(i);
                arrayList.add(new ListltemCategory(category.getString("cid"), category.getString("category_name")));
            }
            // success is read last, so a missing or malformed key anywhere above still ends in the
            // "0" returned by the catch.
            return json.getString("success");
        } catch (IOException | JSONException e) {
            // Drops categories parsed before the error, so the listener gets either the whole list
            // or an empty one; verifyStatus and message keep whatever was read before the failure.
            arrayList.clear();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String success) {
        catListener.onEnd(success, verifyStatus, message, arrayList);
    }
}
