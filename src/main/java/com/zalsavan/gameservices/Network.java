/*
 * POSTs a byte array to a URL as application/octet-stream and logs the status code or the failure.
 */
package com.zalsavan.gameservices;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Network {

    /**
     * POSTs the bytes as the body. It runs on the caller's thread, and a failure is only logged.
     */
    public static void post(String url, byte[] data) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // The length is known, so the body streams with a Content-Length header instead of
            // being buffered first.
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            // getResponseCode waits for the server's reply, so the call blocks until the post
            // completes.
            Log.d("Unity", String.format("Save posted to '%s': %d", url, connection.getResponseCode()));
        } catch (IOException e) {
            Log.e("Unity", String.format("Save post to '%s' failed: %s", url, e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
