/*
 * Downloads one URL into a named file in the app's ringtone download folder on a background thread
 * and reports each stage to a DownloadTaskListener. The caller passes four strings to execute: the
 * URL, a file name, a suffix joined to that name, and an action string that is handed back
 * unchanged with the saved path. onPre, onProgress, onDone and onFinish reach the listener through
 * AsyncTask's main-thread callbacks. onDoing is called from the worker thread once the server has
 * answered successfully.
 */
package net.mivorio.dev58853.app253634.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.mivorio.dev58853.app253634.Method.Methods;
import net.mivorio.dev58853.app253634.cutter.Utils.Constants;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadAsyncTask extends AsyncTask<String, String, String> {

    public interface DownloadTaskListener {
        void onPre();

        void onDoing();

        void onProgress(String progress);

        void onDone(String path, String action);

        void onFinish();
    }

    private final Context context;
    private final DownloadTaskListener listener;
    private String action;

    public DownloadAsyncTask(Context context, DownloadTaskListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onPre();
    }

    @Override
    protected String doInBackground(String... params) {
        // Kept in a field because onPostExecute receives only the path.
        action = params[3];
        File folder = new File(Constants.simpleDownloadPath(context));
        folder.mkdirs();
        // Name and suffix are joined as they are, so "Tone" and ".mp3" give Tone.mp3; an existing
        // file with that name is overwritten by the stream below.
        File file = new File(folder, params[1] + params[2]);
        Request request = new Request.Builder().url(params[0]).build();
        try (Response response = Methods.client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            listener.onDoing();
            ResponseBody body = response.body();
            // OkHttp reports -1 when the server sends no length, which turns progress reporting
            // off in the loop.
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // Integer percent of bytes written so far: 4096 of 8192 gives 50.
                        publishProgress(String.valueOf(done * 100 / total));
                    }
                }
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            // Removes the partly written file so a failed download leaves nothing behind;
            // returning null makes onPostExecute skip onDone.
            file.delete();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        listener.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) {
            listener.onDone(path, action);
        }
        // Called on success and failure alike, so the listener can always close its progress UI
        // here.
        listener.onFinish();
    }
}
