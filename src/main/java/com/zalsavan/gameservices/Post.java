/*
 * Runs HTTP requests off the main thread with AsyncTask and passes the results to callbacks. Call
 * builds a PostTask and starts it at once. With key-value pairs the task sends a form-encoded
 * POST, and with none it sends a GET; in both cases it reads the whole body. A non-empty 200 body
 * reaches Callback.onResult from onPostExecute, while error bodies, exceptions and cancellation go
 * to onError. Each PostTask sits in the shared postTasks list from construction until it finishes
 * or is cancelled, and asyncTask holds the task most recently started by Call.
 * CallDownloadImageTask fetches one URL and decodes it into a Bitmap for a DownloadImageCallback.
 */
package com.zalsavan.gameservices;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class Post {
    public static AsyncTask asyncTask;

    /**
     * The returned task lets the caller cancel it. An empty varargs list gives a zero-length
     * array, which makes the request a GET.
     */
    public static AsyncTask Call(String url, Callback callback, Pair<String, String>... keyValuePair) {
        asyncTask = (new PostTask(url, callback, keyValuePair)).execute();
        return asyncTask;
    }

    /**
     * DownloadImageTask reads only the first URL. The callback's onResult later receives the
     * decoded bitmap, or null when the download or decoding fails.
     */
    public static void CallDownloadImageTask(String url, DownloadImageCallback callback) {
        (new DownloadImageTask(callback)).execute(url);
    }

    /**
     * Every PostTask adds itself here when it is constructed, and removes itself when it finishes
     * or is cancelled.
     */
    public static List<PostTask> postTasks = new ArrayList<>();

    /**
     * onResult receives only a non-empty 200 body. onError receives a non-200 body, an exception
     * message or the fixed text used on cancel.
     */
    public interface Callback {
        void onResult(String result);

        void onError(String result);
    }

    public static class PostTask extends AsyncTask<Void, Void, Void> {
        private String mUrl;
        private String mResponse;
        private Callback callback;

        /**
         * Kept as a field so onCancelled can disconnect a request that doInBackground may still be
         * running.
         */
        HttpURLConnection urlConnection = null;
        private Pair<String, String>[] pairs;

        PostTask(String url, Callback callback, Pair<String, String>... keyValuePair) {
            mUrl = url;
            this.callback = callback;
            pairs = keyValuePair;
            postTasks.add(this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            BufferedReader reader = null;
            try {
                URL url = new URL(mUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Both timeouts are 10000 ms. A timeout surfaces as an exception, which the catch
                // block below sends to onError.
                urlConnection.setReadTimeout(10000);
                urlConnection.setConnectTimeout(10000);

                if (pairs.length > 0) {
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);
                    OutputStream outputStream = urlConnection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));
                    // The separator is empty only before the first pair, so the pairs (a,1),(b,2)
                    // are written as a=1&b=2, with each key and value URL-encoded in UTF-8.
                    String separator = "";
                    for (Pair<String, String> pair : pairs) {
                        writer.write(separator + URLEncoder.encode(pair.first, "UTF-8") + "=" + URLEncoder.encode(pair.second, "UTF-8"));
                        separator = "&";
                    }
                    writer.flush();
                    writer.close();
                    outputStream.close();
                    InputStream inputStream;
                    // getResponseCode sends the request and waits for the status. For a non-200
                    // code the body comes from the error stream, which may be null; the task then
                    // returns with mResponse null and no callback runs.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                        inputStream = urlConnection.getInputStream();
                    else
                        inputStream = urlConnection.getErrorStream();
                    StringBuilder sb = new StringBuilder();
                    if (inputStream == null) {
                        return null;
                    }
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine strips line endings, so each line gets a newline back, and a
                        // non-empty body always ends with one.
                        sb.append(line).append("\n");
                    }
                    // An empty body ends the task with mResponse null, so neither callback runs,
                    // whatever the status.
                    if (sb.length() == 0) {
                        return null;
                    }
                    mResponse = sb.toString();
                    // HttpURLConnection caches the status, so reading it again sends no second
                    // request. This onError call runs on the background thread, and the cleared
                    // response keeps onPostExecute from passing the error body to onResult.
                    if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        callback.onError(mResponse);
                        mResponse = null;
                        return null;
                    } else {
                        return null;
                    }
                } else {
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoInput(true);
                    InputStream inputStream;

                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = urlConnection.getInputStream();
                    } else {
                        inputStream = urlConnection.getErrorStream();
                    }
                    // The GET branch reads and dispatches the body the same way the POST branch
                    // does.
                    StringBuffer buffer = new StringBuffer();
                    if (inputStream == null) {
                        return null;
                    }
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line + "\n");
                    }
                    if (buffer.length() == 0) {
                        return null;
                    }
                    mResponse = buffer.toString();
                    if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        callback.onError(mResponse);
                        mResponse = null;
                        return null;
                    } else {
                        return null;
                    }
                }
            } catch (Exception e) {
                // The exception message goes to onError, on the background thread like the error
                // bodies above, and mResponse stays null so onResult is not called.
                callback.onError(e.getMessage());
                return null;
            } finally {
                // The finally block runs after every return above, including the early ones, so
                // the connection is always disconnected and an opened reader closed.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e("#=>", "PlaceholderFragment Error closing stream", e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            // onPostExecute runs on the main thread. The task is removed before the callback, so
            // postTasks no longer holds it when onResult runs.
            postTasks.remove(this);
            // mResponse is non-null here only for a non-empty 200 body, because the error paths
            // clear it or never set it.
            if (mResponse != null && !mResponse.isEmpty()) {
                callback.onResult(mResponse);
            }
        }

        @Override
        protected void onCancelled() {
            postTasks.remove(this);
            if (urlConnection != null)
                urlConnection.disconnect();
            callback.onError("cancel by user");
        }
    }

    public static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        DownloadImageCallback callback;

        public DownloadImageTask(DownloadImageCallback callback) {
            this.callback = callback;
        }

        /**
         * A failure calls onError on the background thread and leaves bitmap null. onPostExecute
         * still runs afterwards and passes that null to onResult. decodeStream also yields null
         * for data that is not an image.
         */
        protected Bitmap doInBackground(String... urls) {
            String url = urls[0];
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                callback.onError();
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            callback.onResult(result);
        }
    }

    interface DownloadImageCallback {
        void onResult(Bitmap result);

        void onError();
    }
}
