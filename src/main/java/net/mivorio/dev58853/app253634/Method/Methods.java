/*
 * Shared networking helpers: one OkHttpClient for the app, a builder for the multipart form every
 * API call sends, and a blocking POST to the server's api.php that returns the parsed JSON. It
 * also offers a connectivity check and a background download call. getAPIRequest builds the body
 * and callAPI sends it. callAPI blocks, so it runs on worker threads, as in LoadSongs and
 * download.
 */
package net.mivorio.dev58853.app253634.Method;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import net.mivorio.dev58853.app253634.Constant.Constant;
import net.mivorio.dev58853.app253634.Listener.InterAdListener;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Methods {

    /**
     * A single client shares its connection pool and threads across all requests, including the
     * ad-settings fetch in App.
     */
    public static final OkHttpClient client = new OkHttpClient();

    /**
     * These names follow the order of the optional parameters of getAPIRequest, and the two arrays
     * are matched by index. A new field must be added to both at the same place.
     */
    private static final String[] OPTIONAL_FIELDS = {"device_id", "search_text", "type", "email", "password",
            "name", "phone", "user_id", "report", "rate", "sort", "artist_id", "playlist_id"};

    private final Context context;
    private InterAdListener interAdListener;

    public Methods(Context context) {
        this.context = context;
    }

    public Methods(Context context, InterAdListener interAdListener) {
        this(context);
        this.interAdListener = interAdListener;
    }

    /**
     * method_name, page, song_id and cat_id are always sent; the other fields only when not empty.
     */
    public RequestBody getAPIRequest(String method_name, int page, String song_id, String cat_id, String device_id,
                                     String search_text, String type, String email, String password, String name,
                                     String phone, String user_id, String report, String rate, String sort,
                                     String artist_id, String playlist_id, File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("method_name", method_name)
                .addFormDataPart("page", String.valueOf(page))
                .addFormDataPart("song_id", song_id)
                .addFormDataPart("cat_id", cat_id);
        String[] values = {device_id, search_text, type, email, password, name, phone, user_id, report, rate, sort,
                artist_id, playlist_id};
        for (int i = 0; i < values.length; i++) {
            // An empty string leaves the field out, and each optional value must be non-null
            // because isEmpty is called on it. Example: device_id "" and sort "new" sends only the
            // sort field.
            if (!values[i].isEmpty()) {
                builder.addFormDataPart(OPTIONAL_FIELDS[i], values[i]);
            }
        }
        if (file != null) {
            // The file goes as the "file" part under its own name and is typed as generic binary.
            builder.addFormDataPart("file", file.getName(),
                    RequestBody.create(file, MediaType.parse("application/octet-stream")));
        }
        return builder.build();
    }

    public static JSONObject callAPI(RequestBody requestBody) throws IOException, JSONException {
        Request request = new Request.Builder().url(Constant.Server_Url + "api.php").post(requestBody).build();
        // try-with-resources closes the response. The whole body is read into a string and must be
        // a JSON object, or JSONException is thrown.
        try (Response response = client.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void download(String id) {
        RequestBody requestBody = getAPIRequest("download", 1, id, "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", null);
        // The call is made on a separate thread, and both the reply and any error are discarded.
        new Thread(() -> {
            try {
                callAPI(requestBody);
            } catch (IOException | JSONException ignored) {
            }
        }).start();
    }
}
