package com.fentenor.nationLib.controller;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DataController {

    /**
     * The ad server's address, which a relative method such as "GetAd/" is resolved against.
     */
    public static String serverAddress = "http://localhost:8080/";

    /**
     * POSTs the JSON to the method (an absolute URL goes where it points) and returns the reply's
     * body, or "" when the request fails.
     */
    public static String postMethod(String method, String json) throws UnsupportedEncodingException {
        byte[] body = json.getBytes("UTF-8");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(new URL(serverAddress), method).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                reply.write(buffer, 0, count);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (IOException e) {
            Log.e("DataController", "POST " + method + " failed: " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
