/*
 * Android Service that asks a server for a push message and shows it as a notification.
 * onStartCommand stores the server URL and the interval in SharedPreferences, schedules an alarm
 * through Utils.StartAlarm, and posts the product id to the URL with Post.Call. Push.FromJson
 * parses the JSON reply and Push.Execute shows it, notifying only when the push id changes.
 * onCreate has to run first, because it sets the static sharedPreferences and instance that Push
 * and ReceivedGift read. A push that carries a gift stores it under pushgift, and ReceivedGift
 * hands it out once.
 */
package com.zalsavan.gameservices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {
    public static PushService instance;
    public static SharedPreferences sharedPreferences;
    public String TAG = "PushService>>>";

    @Override
    public void onCreate() {
        sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        instance = this;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only an intent with an explicit package overwrites the stored settings. A null intent,
        // as on a sticky restart, or one without a package reuses the values from earlier starts.
        // An intent missing timeInterval stores 1000.
        if (intent != null && intent.getPackage() != null) {
            sharedPreferences.edit().putString("push_url", intent.getStringExtra("serverUrl")).commit();
            sharedPreferences.edit().putInt("push_timeInterval", intent.getIntExtra("timeInterval", 1000)).commit();
            sharedPreferences.edit().putString("packageName", getPackageName()).commit();
        }
        // The 10000 fallback applies only when no interval was ever stored. The alarm is scheduled
        // again on every start command.
        Utils.StartAlarm(getApplicationContext(), "push", sharedPreferences.getInt("push_timeInterval", 10000), this);
        GetDataFromServer(sharedPreferences.getString("push_url", ""));

        // The base implementation returns START_STICKY, or its compatibility variant for old
        // target SDKs, so the system may restart the service with a null intent.
        return super.onStartCommand(intent, flags, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void GetDataFromServer(String serverUrl) {
        // The product id sent is the stored packageName, falling back to this app's package name.
        // Because this pair is always passed, Post sends the request as a POST.
        Pair<String, String> id = new Pair<>("product_id", sharedPreferences.getString("packageName", getPackageName()));
        Post.Call(serverUrl,
                new Post.Callback() {
                    @Override
                    public void onResult(String result) {
                        // Parsing and showing share one catch. A reply that FromJson cannot parse
                        // yields null, so the Execute call on it throws and is logged like any
                        // other failure.
                        try {
                            Push push = Push.FromJson(result);
                            push.Execute(getApplicationContext());
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }
                    }

                    @Override
                    public void onError(String result) {
                    }
                },
                id);
    }

    /**
     * The very first call only records first_time as false and returns an empty string, so a gift
     * stored before it is kept. Later calls return the stored gift and delete it, so each gift is
     * given once; they return an empty string when no gift is waiting.
     */
    public String ReceivedGift() {

        String gift = "";
        if (sharedPreferences.getString("first_time", "true").equals("false")) {
            gift = sharedPreferences.getString("pushgift", "");
            sharedPreferences.edit().remove("pushgift").commit();
        } else {
            sharedPreferences.edit().putString("first_time", "false").commit();
        }
        return gift;
    }

    public static class Push {
        public static Bitmap largeIcon = null;
        public int id;
        public String product_id;
        public String title;
        public String message;
        public String icon;
        public boolean playSound;
        public boolean vibrate;
        public String vibrate_pattern;
        public String uri;
        public String gift;

        public Push(int id, String product_id, String title, String message, String icon, boolean playSound, boolean vibrate, String vibrate_pattern, String uri, String gift) {
            this.id = id;
            this.product_id = product_id;
            this.title = title;
            this.message = message;
            this.icon = icon;
            this.playSound = playSound;
            this.vibrate = vibrate;
            this.vibrate_pattern = vibrate_pattern;
            this.uri = uri;
            this.gift = gift;
            // Constructing a Push also saves a non-empty gift, skipping the write when it equals
            // the pending one. This uses the static sharedPreferences, so PushService.onCreate
            // must already have run.
            if (!TextUtils.isEmpty(gift)) {
                String preGift = sharedPreferences.getString("pushgift", "");
                if (!gift.equals(preGift)) {
                    sharedPreferences.edit().putString("pushgift", gift).commit();
                }
            }
        }

        public static Push FromJson(String result) {

            Push push = null;
            try {
                // All fields come from the data object. Any missing key or wrong type throws
                // JSONException, which is printed, and the method then returns null.
                JSONObject json = new JSONObject(result).getJSONObject("data");
                Log.e("+>>>", "uri from push is : " + json.getString("uri"));

                push = new Push
                        (
                                json.getInt("id"),
                                json.getString("product_id"),
                                json.getString("title"),
                                json.getString("message"),
                                json.getString("icon"),
                                json.getBoolean("sound"),
                                json.getBoolean("vibrate"),
                                json.getString("vibrate_pattern"),
                                json.getString("uri"),
                                json.getString("gift")
                        );
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            return push;
        }

        public void Execute(final Context context) {
            // This opens the same preferences file as onCreate, named by package, through the
            // passed context.
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            // The last shown id is stored per product under product_id + ".push", so a repeated id
            // does nothing. For example, with 7 stored, an incoming 7 is skipped, while an
            // incoming 8 notifies and stores 8.
            if (sharedPreferences.getInt(product_id + ".push", -1) != id) {

                // The first push ever seen is only recorded, not shown
                if (sharedPreferences.getInt(product_id + ".push", -1) == -1) {
                } else {
                    // With an icon URL, the notification is posted from the download callback on
                    // the main thread. The download task calls onResult even after a failure, so
                    // in that case the notification is posted with a null bitmap.
                    if (!TextUtils.isEmpty(this.icon)) {
                        Post.CallDownloadImageTask(this.icon, new Post.DownloadImageCallback() {
                            @Override
                            public void onResult(Bitmap result) {
                                Notifications.Push(
                                        context.getPackageName(),
                                        context,
                                        Push.this.title,
                                        Push.this.message,
                                        Push.this.uri,
                                        result
                                );

                            }

                            @Override
                            public void onError() {

                            }
                        });

                    } else {
                        Notifications.Push(
                                context.getPackageName(),
                                context,
                                this.title,
                                this.message,
                                this.uri,
                                null
                        );
                    }
                }
                // The id is saved right away, before any icon download finishes, so a later run
                // with the same id does not notify again.
                sharedPreferences.edit().putInt(product_id + ".push", id).apply();

            }
        }
    }
}
