/*
 * Runs one song-list API call off the main thread. onStart fires on the main thread,
 * doInBackground posts the request body and parses the reply, and onEnd receives the success
 * string and the songs back on the main thread. An AsyncTask runs only once, so callers create a
 * new instance for each page.
 */
package net.mivorio.dev58853.app253634.Load;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import net.mivorio.dev58853.app253634.Listener.RingtoneListener;
import net.mivorio.dev58853.app253634.Method.Methods;
import net.mivorio.dev58853.app253634.item.ItemSong;
import okhttp3.RequestBody;

public class LoadSongs extends AsyncTask<String, String, String> {

    private final RingtoneListener ringtoneListener;
    private final RequestBody requestBody;
    private final ArrayList<ItemSong> arrayList = new ArrayList<>();

    public LoadSongs(RingtoneListener ringtoneListener, RequestBody requestBody) {
        this.ringtoneListener = ringtoneListener;
        this.requestBody = requestBody;
    }

    @Override
    protected void onPreExecute() {
        ringtoneListener.onStart();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            JSONObject json = Methods.callAPI(requestBody);
            // The reply must be an object with a "data" array whose items each carry "id", "title"
            // and "url". A missing key throws JSONException.
            JSONArray data = json.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject song = data.getJSONObject(i);
                arrayList.add(new ItemSong(song.getString("id"), song.getString("title"), song.getString("url")));
            }
            return json.getString("success");
        } catch (IOException | JSONException e) {
            // The partial page is dropped so the listener gets either all songs or none, with "0"
            // as the success value.
            arrayList.clear();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String success) {
        ringtoneListener.onEnd(success, arrayList);
    }
}
