/*
 * Gathers device and display facts for ad requests, wraps banner HTML, and opens an ad's landing.
 * The static helpers keep no state. The instance methods come from getInstance, which stores the
 * activity passed in, so dependOnActionType starts its intent from the activity given to the
 * latest getInstance call.
 */
package com.fentenor.nationLib.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.fentenor.nationLib.controller.enumeration.AdsActionType;

import java.util.UUID;

public class Utility {

    public static String appId = "";
    public static String OS = "android";
    /**
     * Holds the generated device UUID, not a hardware identifier.
     */
    public static String imei = generateDeviceUuid().toString();
    /**
     * Created on the first getInstance call and shared after that; its activity is replaced on
     * each call.
     */
    private static Utility instance;
    private Activity activity;

    /**
     * The shared Utility, which remembers the activity that landings are opened from.
     */
    public static Utility getInstance(Activity activity) {
        if (instance == null) {
            instance = new Utility();
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * The same UUID each time on one device: it is made from the build's fields.
     */
    public static UUID generateDeviceUuid() {
        // The Build fields are fixed for a device, so this name-based UUID repeats across
        // installs; two devices of the same model and build give the same UUID.
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(device.getBytes());
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getSDKVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Wraps an html fragment in a right-to-left page with no margins.
     */
    public static String injectDirectionToHtml(String html) {
        return page("", html);
    }

    /**
     * As injectDirectionToHtml, and the content is fitted to the view's width.
     */
    public static String injectDirectionToHtmlWithSize(String html) {
        // The viewport meta and the 100% width rule make an ad tag's image, iframe or video scale
        // to the WebView's width.
        return page("<meta name='viewport' content='width=device-width'/>"
                + "<style>img,iframe,video{width:100%;height:auto}</style>", html);
    }

    private static String page(String head, String body) {
        // dir='rtl' lays text out right to left; zero margin and padding let the ad fill the view
        // edge to edge.
        return "<html><head><meta charset='UTF-8'/>" + head + "</head>"
                + "<body dir='rtl' style='margin:0;padding:0'>" + body + "</body></html>";
    }

    public String getOperator(Context ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when the device has no telephony service.
        return telephonyManager == null ? "" : telephonyManager.getNetworkOperatorName();
    }

    /**
     * "wifi", "2G", "3G", "4G" or "unknown".
     */
    public String getNetworkClass(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // No active network, or one not connected, gives "unknown" before any type is checked.
        if (info == null || !info.isConnected()) {
            return "unknown";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Mobile subtypes map to a generation, e.g. NETWORK_TYPE_HSPA gives "3G"; any subtype not
        // listed gives "unknown".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "unknown";
        }
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * {width, height} of the display in pixels.
     */
    public int[] setDimensionOfImageAds(Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        // Pixels, not dp, in the current orientation; e.g. a portrait phone may give {1080, 1920}.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * The WebView scale, in percent, for the display's density.
     */
    public int getScale(Activity activity) {
        // Density times 100, truncated: density 2.75 gives 275 and 1.5 gives 150.
        return (int) (activity.getResources().getDisplayMetrics().density * 100);
    }

    /**
     * Opens the landing as its action type says, from the remembered activity; a null type does
     * nothing.
     */
    public void dependOnActionType(AdsActionType type, String landing) {
        if (type == null) {
            return;
        }
        Intent intent;
        switch (type) {
            case call:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + landing));
                break;
            case email:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + landing));
                break;
            case install:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + landing));
                break;
            default:
                // Any other type, such as webpage, views landing as a full URI.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landing));
        }
        try {
            // A link that no installed app handles is logged instead of crashing.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("Utility", "No app opens " + intent.getData());
        }
    }
}
