/*
 * Bridges a Unity game to an ad backend through an Android service. Unity calls the static
 * methods: init first, then a Start method or CheckVideoAvailability. Each of these starts the
 * service from the stored intent and hands the ad type to a fresh FenteNorServiceImplementation.
 * The availability check posts a request model on a background task and reports the outcome.
 * Results return to Unity's "adsNation" object through UnitySendMessage. The static fields are
 * shared by every call, and init must run first because the other methods dereference mContext and
 * intent.
 */
package com.fentenor.nationLib;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import com.fentenor.nationLib.controller.FenteNorServiceImplementation;
import com.fentenor.nationLib.controller.DataController;
import com.fentenor.nationLib.controller.GsonUtility;
import com.fentenor.nationLib.controller.Utility;
import com.fentenor.nationLib.controller.enumeration.AdsType;
import com.fentenor.nationLib.model.request.GetAdRequestModel;
import com.fentenor.nationLib.model.response.GetAdsTextResponseModel;
import com.unity3d.player.UnityPlayer;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class AdsNationRunner extends Service {

    public static final String MY_SERVICE = "com.fentenor.nationLib.AdsNationRunner";
    public static boolean crossLoaded;
    /**
     * Set only by getInstance, to the first service object that reaches it.
     */
    public static AdsNationRunner instance = null;
    public static boolean developerMode = false;
    /**
     * Assigned by init and read by AsyncTaskCallServices.onPostExecute, so a response parsed
     * before init would dereference null.
     */
    private static GsonUtility gson;
    private static Activity mContext;
    private static Intent intent;
    private static Utility mUtility;


    private static AdsType type;
    /**
     * Written by StartBannerAdsNation and read by getBannerAds.
     */
    private static int adsViewRole;

    /**
     * Only the first call stores the instance and sends "true" to onInitialCallback. Later calls
     * return the stored instance without sending anything.
     */
    public AdsNationRunner getInstance() {
        if (instance == null) {
            instance = this;

            onResultInitial("true");
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent, StopService runs and does nothing, so the service is left running
        // and getInstance is not called.
        if (intent == null) {
            StopService();
        } else {
            getInstance();

        }

        // If the process is killed, the system will not recreate the service until startService is
        // called again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent == null) {
            StopService();
        }
        // Returning null means clients cannot bind to the service.
        return null;
    }

    /**
     * A null context stores nothing, and later static calls will then fail on mContext. Unity gets
     * "true" here and may get it again from getInstance on the first start.
     */
    public static void init(Activity context, String AppId) {

        if (context != null) {
            mContext = context;
            gson = new GsonUtility();
            mUtility = new Utility();
            Utility.appId = AppId;
            intent = new Intent(context, AdsNationRunner.class);
            onResultInitial("true");
        }
    }


    public static void StartVideoAdsNation() {

        mContext.startService(intent);
        type = AdsType.VIDEO;
        getVideoAds();
    }
    /**
     * The flag becomes the request's test mode and turns on server-message toasts for failed
     * checks. The confirmation is sent through the exception callback.
     */
    public static void DeveloperMode(boolean mode){
        developerMode=mode;
        onExceptionCallBack("DeveloperMode is  ==> "+ mode);
    }

    /**
     * The role must be stored before getBannerAds runs, because getBannerAds reads adsViewRole.
     */
    public static void StartBannerAdsNation(int role, boolean cross) {

        mContext.startService(intent);
        adsViewRole = role;
        type = AdsType.BANNER;
        crossLoaded = cross;
        getBannerAds();
    }

    public static void StartFullscreenAdsNation() {

        mContext.startService(intent);

        type = AdsType.FULLSCREEN;
        getFullscreenAds();

    }

    public void StopService() {
        // Intentionally left empty.
    }


    /**
     * Uses initActivity rather than init, then calls ClickedBanner on a new implementation object.
     */
    public static void CloseBannerAds() {
        FenteNorServiceImplementation fenteNorServiceImplementation = new FenteNorServiceImplementation();
        fenteNorServiceImplementation.initActivity(mContext);
        fenteNorServiceImplementation.ClickedBanner();
    }

    public static void getVideoAds() {
        FenteNorServiceImplementation fenteNorServiceImplementation = new FenteNorServiceImplementation();
        fenteNorServiceImplementation.init(mContext);
        fenteNorServiceImplementation.setAdsType(AdsType.VIDEO);
    }

    public static void getBannerAds() {
        FenteNorServiceImplementation fenteNorServiceImplementation = new FenteNorServiceImplementation();
        fenteNorServiceImplementation.init(mContext);
        fenteNorServiceImplementation.setAdsTypeViewMode(adsViewRole);

        fenteNorServiceImplementation.setAdsType(AdsType.BANNER);
    }

    public static void getFullscreenAds() {
        FenteNorServiceImplementation fenteNorServiceImplementation = new FenteNorServiceImplementation();
        fenteNorServiceImplementation.init(mContext);
        fenteNorServiceImplementation.setAdsType(AdsType.FULLSCREEN);
    }


    /**
     * Every callback targets the Unity object "adsNation", and the method name picks the handler.
     * String.valueOf turns a null result into "null".
     */
    public static void onResultInitial(String res) {
        UnityPlayer.UnitySendMessage("adsNation", "onInitialCallback", String.valueOf(res));
    }

    public static void onResultVast(String res) {
        UnityPlayer.UnitySendMessage("adsNation", "onVideoCallback", String.valueOf(res));
    }

    public static void onResultFullscreen(String res) {
        UnityPlayer.UnitySendMessage("adsNation", "onFullscreenCallback", String.valueOf(res));
    }

    public static void onResultBanner(String res) {
        UnityPlayer.UnitySendMessage("adsNation", "onBannerCallback", String.valueOf(res));
    }

    public static void onExceptionCallBack(String res) {
        UnityPlayer.UnitySendMessage("adsNation", "onExceptionCallback", String.valueOf(res));
    }
    public static void onVideoAvailableCallback(String res) {
        UnityPlayer.UnitySendMessage("adsNation", "onVideoAvailableCallback", String.valueOf(res));
    }




    public static void CheckVideoAvailability() {
        mContext.startService(intent);
        type = AdsType.VIDEO;
        FenteNorServiceImplementation fenteNorServiceImplementation = new FenteNorServiceImplementation();
        fenteNorServiceImplementation.init(mContext);
        final GetAdRequestModel getAdRequestModel = new GetAdRequestModel();
        getPublicParameterToCallServices(getAdRequestModel);
        // The returned array holds the width at index 0 and the height at index 1.
        int[] dimension = mUtility.setDimensionOfImageAds(mContext);
        getAdRequestModel.setWidth(dimension[0]);
        getAdRequestModel.setHeight(dimension[1]);
        // This local converter shadows the static gson. The request is serialized with the local
        // one, while the response is parsed with the static field.
        GsonUtility gson = new GsonUtility();
        AsyncTaskCallServices asyncTaskCallServices = new AsyncTaskCallServices();

        try {
            // If toJson throws, the exception is only printed and Unity receives no availability
            // callback.
            asyncTaskCallServices.execute(gson.toJson(getAdRequestModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static class AsyncTaskCallServices extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Returned unchanged when the encoding exception occurs. Parsing it then fails, and
            // the check reports "false".
            String response = "Download failed";

            try {
                response = DataController.postMethod("GetAd/", params[0]);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            GetAdsTextResponseModel getAdsTextResponseModel = null;
            try {
                // A parse failure leaves the model null, which the check below treats as
                // unavailable.
                getAdsTextResponseModel = (GetAdsTextResponseModel) gson.fromJson(result, new GetAdsTextResponseModel());
            } catch (JSONException e) {
            }

            // Concatenating with "" turns a null type into "null". So a reply with message
            // "success" and type "video" gives true, while "success" with a null type gives false.
            if (getAdsTextResponseModel == null || "null".equals(getAdsTextResponseModel.getType() + "") || !"success".equals(getAdsTextResponseModel.getMessage())) {
                onVideoAvailableCallback("false");
                // The server message is shown only in developer mode and only when a model was
                // parsed.
                if (developerMode && getAdsTextResponseModel != null)
                    Toast.makeText(mContext, getAdsTextResponseModel.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                onVideoAvailableCallback("true");

            }
        }
    }
    /**
     * When appId equals "", no field is set and a toast appears, but the caller still sends the
     * mostly empty request. A null appId is not equal to "", so the fields are filled with a null
     * app id. The ad type is always "video" and the ip is always "0". The device UUID is generated
     * twice, once for the device id and once for the imei.
     */
    public static void getPublicParameterToCallServices(GetAdRequestModel adRequestModel) {
        if (!"".equals(Utility.appId)) {
            adRequestModel.setDeviceId(Utility.generateDeviceUuid().toString());
            adRequestModel.setAppId(Utility.appId);
            adRequestModel.setAdType("video");
           adRequestModel.setLocation("");
            adRequestModel.setUserOperator(mUtility.getOperator(mContext));
            adRequestModel.setIp("0");
            adRequestModel.setNetworkType(mUtility.getNetworkClass(mContext));
            adRequestModel.setDeviceType(Utility.OS);
            adRequestModel.setDeviceBrand(Utility.getDeviceName());
            adRequestModel.setOsVersion(mUtility.getOSVersion());
            adRequestModel.setImei(Utility.generateDeviceUuid() + "");
            adRequestModel.setDeviceModel(Build.MODEL);
            adRequestModel.setSDKVersion(Utility.getSDKVersion());
            adRequestModel.setTestMode(developerMode);
        } else {
            Toast.makeText(mContext, "\u0639\u062f\u0645 \u062a\u0648\u0627\u0646\u0627\u06cc\u06cc \u062f\u0631 \u062e\u0648\u0627\u0646\u062f\u0646 \u0634\u0646\u0627\u0633\u0647 \u0628\u0631\u0646\u0627\u0645\u0647", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * StopService is a no-op, so unbinding behaves exactly as the superclass defines.
     */
    public boolean onUnbind(Intent intent) {
        StopService();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // StopService is called after the superclass teardown and currently has no effect.
        super.onDestroy();
        StopService();
    }


}
