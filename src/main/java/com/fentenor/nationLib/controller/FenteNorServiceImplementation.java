/*
 * Requests an ad of the chosen type and shows the result. For video, setAdsType goes straight to
 * FenteNorActivity. For banner and fullscreen it fills a GetAdRequestModel with the shared
 * parameters and the screen size, and the inner task POSTs it as JSON. The task's onPostExecute
 * reads the reply: a failure is reported to AdsNationRunner, a fullscreen ad goes to
 * FenteNorActivity as raw JSON, and a banner is drawn by showBanner. init or initActivity must be
 * called first, since every path uses the stored activity.
 */
package com.fentenor.nationLib.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.fentenor.nationLib.AdsNationRunner;
import com.fentenor.nationLib.FenteNorActivity;
import com.fentenor.nationLib.controller.enumeration.AdsActionType;
import com.fentenor.nationLib.controller.enumeration.AdsType;
import com.fentenor.nationLib.model.request.GetAdRequestModel;
import com.fentenor.nationLib.model.response.GetAdsImageResponseModel;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * Fetches and shows an ad of one type: the video and fullscreen ads in FenteNorActivity, the
 * banner in a WebView laid over the game's activity.
 */
public class FenteNorServiceImplementation {

    // The banner on screen; static, so that the instance CloseBannerAds makes can remove it.
    private static WebView banner;
    /**
     * Set by initActivity; used to start activities, build the banner view and size the request.
     */
    private Activity activity;
    private int viewMode;

    public void init(Activity activity) {
        initActivity(activity);
    }

    public void initActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 0 shows the banner at the top of the screen, anything else at the bottom.
     */
    public void setAdsTypeViewMode(int role) {
        // Read only when showBanner lays out a banner, so a change applies to the next banner
        // shown.
        viewMode = role;
    }

    public void setAdsType(AdsType type) {
        if (type == AdsType.VIDEO) {
            // Video ads make no request here; the extra tells FenteNorActivity to play VAST.
            Intent intent = new Intent(activity, FenteNorActivity.class);
            intent.putExtra("isVast", true);
            activity.startActivity(intent);
            return;
        }
        GetAdRequestModel getAdRequestModel = new GetAdRequestModel();
        AdsNationRunner.getPublicParameterToCallServices(getAdRequestModel);
        // Any type other than BANNER that reaches here, which is FULLSCREEN, is requested as
        // "fullscreen".
        getAdRequestModel.setAdType(type == AdsType.BANNER ? "banner" : "fullscreen");
        // The full display size in pixels, e.g. 1080 by 1920, is sent as the wanted ad size.
        int[] dimension = Utility.getInstance(activity).setDimensionOfImageAds(activity);
        getAdRequestModel.setWidth(dimension[0]);
        getAdRequestModel.setHeight(dimension[1]);
        try {
            new AsyncTaskCallServices(type).execute(new GsonUtility().toJson(getAdRequestModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the shown banner off the screen; with none shown it does nothing.
     */
    public void ClickedBanner() {
        // runOnUiThread runs the removal at once when called on the UI thread and posts it there
        // otherwise, since views may only be changed on that thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (banner != null) {
                    ((ViewGroup) banner.getParent()).removeView(banner);
                    banner = null;
                }
            }
        });
    }

    private void showBanner(GetAdsImageResponseModel ad) {
        // Removes any earlier banner, so only one is laid over the activity at a time.
        ClickedBanner();
        final AdsActionType actionType = AdsActionType.get(ad.getActionId());
        // A webpage ad opens its click address, which counts the click by itself; other actions
        // open actionValue and post the click report separately in the touch listener.
        final String landing = actionType == AdsActionType.webpage ? ad.getClickAddress() : ad.getActionValue();
        final String clickAddress = ad.getClickAddress();
        // An ad tag is fitted to the view's width; an image ad gets an img tag whose URL is
        // HTML-encoded, so a quote in it doesn't end the attribute.
        String data = "adtag".equals(ad.getType())
                ? Utility.injectDirectionToHtmlWithSize(ad.getAdTag())
                : Utility.injectDirectionToHtml("<img src='" + TextUtils.htmlEncode(ad.getImageUrlBanner()) + "'/>");

        banner = new WebView(activity);
        banner.setVerticalScrollBarEnabled(false);
        banner.setHorizontalScrollBarEnabled(false);
        banner.getSettings().setJavaScriptEnabled(true);
        banner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Tells the game the banner was tapped before the landing opens.
                    AdsNationRunner.onResultBanner("true");
                    if (actionType != AdsActionType.webpage) {
                        sendClickReport(clickAddress);
                    }
                    Utility.getInstance(activity).dependOnActionType(actionType, landing);
                }
                // Returning false lets the WebView handle the touch as well.
                return false;
            }
        });
        banner.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
        // Added over the activity's content at full width, at the top for viewMode 0 and at the
        // bottom otherwise.
        activity.addContentView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, viewMode == 0 ? Gravity.TOP : Gravity.BOTTOM));
    }

    // send the click report to the service on a background thread
    private static void sendClickReport(final String clickAddress) {
        // postMethod blocks on the network, so it runs off the UI thread; the empty body is POSTed
        // to the click address, and a relative address is resolved against serverAddress.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataController.postMethod(clickAddress, "");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // AdsNationRunner's task POSTs the request; the reply is handled here
    private class AsyncTaskCallServices extends AdsNationRunner.AsyncTaskCallServices {
        private final AdsType type;

        AsyncTaskCallServices(AdsType type) {
            this.type = type;
        }

        @Override
        protected void onPostExecute(String result) {
            // Unparseable text leaves ad null, which the check below treats as a failed request.
            GetAdsImageResponseModel ad = null;
            try {
                ad = (GetAdsImageResponseModel) new GsonUtility().fromJson(result, new GetAdsImageResponseModel());
            } catch (JSONException e) {
            }
            // Failure means no reply object, no ad type, or a message other than "success"; the
            // game is told "false" for the type it asked for.
            if (ad == null || ad.getType() == null || !"success".equals(ad.getMessage())) {
                if (type == AdsType.BANNER) {
                    AdsNationRunner.onResultBanner("false");
                } else {
                    AdsNationRunner.onResultFullscreen("false");
                }
                // In developer mode the server's message is shown, but only when a reply was
                // parsed.
                if (AdsNationRunner.developerMode && ad != null) {
                    Toast.makeText(activity, ad.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else if (type == AdsType.BANNER) {
                showBanner(ad);
            } else {
                Intent intent = new Intent(activity, FenteNorActivity.class);
                // FenteNorActivity gets the raw reply JSON rather than the parsed model.
                intent.putExtra("result", result);
                activity.startActivity(intent);
            }
        }
    }
}
