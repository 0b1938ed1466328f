package com.fentenor.nationLib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fentenor.nationLib.controller.DataController;
import com.fentenor.nationLib.controller.GsonUtility;
import com.fentenor.nationLib.controller.Utility;
import com.fentenor.nationLib.controller.enumeration.AdsActionType;
import com.fentenor.nationLib.model.request.GetAdRequestModel;
import com.fentenor.nationLib.model.response.GetAdsImageResponseModel;
import com.fentenor.nationLib.model.response.GetAdsTextResponseModel;
import com.fentenor.nationLib.vasttool.util.Assets;
import com.fentenor.nationLib.vasttool.vast.VASTPlayer;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class FenteNorActivity extends Activity {

	/**
	 * true when a VAST video ad is shown instead of a fullscreen ad
	 */
	private boolean isVast;
	/**
	 * Assigned in loadVast and read inside its own listener, so vastReady relies on this field
	 * already holding the player when readiness is signalled.
	 */
	private VASTPlayer vastPlayer;

	Activity mActivity;
	Utility mUtility;
	private RelativeLayout relativeLayout;
	private GsonUtility gson;
	private String copyRightLanding = "";
	private WebView webViewCopyRight;
	/**
	 * Becomes true on the first touch of either ad view; the close and back handlers then skip
	 * reporting "false", because clickOnAdsView has already reported "true".
	 */
	private boolean isClicked;
	/**
	 * Target handed to mUtility.dependOnActionType. It holds the click address for webpage actions
	 * and the action value for every other action type.
	 */
	private String adsLanding = "";
	private int adsActionType;
	/**
	 * Address posted to by callServiceToSendReport when a non-webpage ad is touched.
	 */
	private String clickAction = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Both window settings come before super.onCreate and before any content view is added,
		// because requestWindowFeature fails once content has been set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		mActivity = this;
		mUtility = Utility.getInstance(mActivity);

		//main frame layout
		relativeLayout = new RelativeLayout(this);
		relativeLayout.setBackgroundColor(Color.DKGRAY);
		RelativeLayout.LayoutParams layoutParamsMainView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		gson = new GsonUtility();

		// Missing extra defaults to false, which selects the image or ad-tag mode.
		isVast = getIntent().getBooleanExtra("isVast", false);
		if (isVast) {
			//init Progress bar
			ProgressBar progressBar = new ProgressBar(mActivity);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			progressBar.setLayoutParams(layoutParams);
			relativeLayout.addView(progressBar);

			// Attached immediately so the spinner is visible while the request runs; the VAST
			// player takes over once the reply arrives.
			addContentView(relativeLayout, layoutParamsMainView);

			//call service
			callVideoService();
		} else {

			//init ad view
			WebView mainView = new WebView(this);
			// Width is 300 dp converted to pixels with the system density; for example, density
			// 2.0 gives 600 px.
			RelativeLayout.LayoutParams layoutParamsWebView = new RelativeLayout.LayoutParams((int) (300 * Resources.getSystem().getDisplayMetrics().density),
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsWebView.addRule(RelativeLayout.CENTER_IN_PARENT);
			mainView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only ACTION_DOWN counts, so each gesture triggers one click; returning false
					// leaves the WebView free to handle the touch itself.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						clickOnAdsView();
					}
					return false;
				}
			});

			mainView.setVerticalScrollBarEnabled(false);
			mainView.setHorizontalScrollBarEnabled(false);
			mainView.getSettings().setJavaScriptEnabled(true);
			mainView.getSettings().setUseWideViewPort(true);
			mainView.setInitialScale(mUtility.getScale(mActivity));
			mainView.setLayoutParams(layoutParamsWebView);
			RelativeLayout relativeLayoutWebView = new RelativeLayout(mActivity);
			RelativeLayout.LayoutParams layoutParamsCopyRight = new RelativeLayout.LayoutParams((int) (300 * Resources.getSystem().getDisplayMetrics().density),
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsCopyRight.addRule(RelativeLayout.CENTER_IN_PARENT);
			relativeLayoutWebView.setLayoutParams(layoutParamsCopyRight);
			relativeLayoutWebView.addView(mainView);
			webViewCopyRight = new WebView(this);
			webViewCopyRight.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						clickOnAdsView();
					}
					return false;
				}
			});

			webViewCopyRight.setVerticalScrollBarEnabled(false);
			webViewCopyRight.setHorizontalScrollBarEnabled(false);
			webViewCopyRight.getSettings().setJavaScriptEnabled(true);

			webViewCopyRight.setInitialScale(mUtility.getScale(mActivity));
			// Hidden until the response yields a non-null landing, at which point it is shown
			// along with the ad.
			webViewCopyRight.setVisibility(View.GONE);
			// 64 is a raw pixel width, unlike the density-scaled 300 dp used for the ad view.
			RelativeLayout.LayoutParams layoutParamsCopyRightImage = new RelativeLayout.LayoutParams(64,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsCopyRightImage.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			webViewCopyRight.setLayoutParams(layoutParamsCopyRightImage);
			webViewCopyRight.setBackgroundColor(Color.parseColor("#95DDDDDD"));
			relativeLayoutWebView.addView(webViewCopyRight);
			relativeLayout.addView(relativeLayoutWebView);

			webViewCopyRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(copyRightLanding)));
				}
			});
			//Get data from Model use from click on ads view
			String result = getIntent().getStringExtra("result");
			GetAdsImageResponseModel baseResponseModel;
			try {
				// If parsing fails, an empty model is used so the getters below still run, on
				// default values.
				baseResponseModel = (GetAdsImageResponseModel) gson.fromJson(result, new GetAdsImageResponseModel());
			} catch (JSONException e) {
				baseResponseModel = new GetAdsImageResponseModel();
			}
			// Webpage actions open the click address; other action types use the action value as
			// their target.
			if (AdsActionType.webpage.getCode() == baseResponseModel.getActionId()) {
				adsLanding = baseResponseModel.getClickAddress();
			} else {
				adsLanding = baseResponseModel.getActionValue();
			}

			//Initial cross button
			loadCross();

			adsActionType = baseResponseModel.getActionId();
			copyRightLanding = baseResponseModel.getCopyrightLanding();
			clickAction = baseResponseModel.getClickAddress();

			// With a null landing, the layout is never added, and the activity shows nothing.
			if (adsLanding != null) {

				//show view
				mainView.setVisibility(View.VISIBLE);
				switch (baseResponseModel.getType()) {
					case "fullscreen":
						// htmlEncode escapes quotes and angle brackets, so the URL stays inside
						// the src attribute; String.valueOf turns a null URL into the text "null".
						String data = "<img src='" + TextUtils.htmlEncode(String.valueOf(baseResponseModel.getImageUrlBanner())) + "'/>";
						data = Utility.injectDirectionToHtml(data);
						mainView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
						break;
					case "adtag":
						mainView.loadDataWithBaseURL("", Utility.injectDirectionToHtmlWithSize(baseResponseModel.getAdTag()), "text/html", "UTF-8", "");
						break;
				}

				webViewCopyRight.setVisibility(View.VISIBLE);
				String dataImg = "<img style='width:24px;height:24px;' src='" + TextUtils.htmlEncode(String.valueOf(baseResponseModel.getCopyright())) + "'/>";
				dataImg = Utility.injectDirectionToHtml(dataImg);
				webViewCopyRight.loadDataWithBaseURL("", dataImg, "text/html", "UTF-8", "");

				addContentView(relativeLayout, layoutParamsMainView);
			}
		}
	}

	private void loadVast(String result) {
		if (result.equals(""))
			finish();
		else {
			GetAdsImageResponseModel baseResponseModel;
			try {
				baseResponseModel = (GetAdsImageResponseModel) gson.fromJson(result, new GetAdsImageResponseModel());
			} catch (JSONException e) {
				baseResponseModel = new GetAdsImageResponseModel();
				e.printStackTrace();
			}
			String vastCode = baseResponseModel.getAdTag();
			String click = baseResponseModel.getCopyrightLanding();
			String load = baseResponseModel.getCopyright();

			vastPlayer = new VASTPlayer(mActivity, new VASTPlayer.VASTPlayerListener() {
				@Override
				public void vastReady() {
					// Playback starts with the click and load values, then this activity finishes;
					// later outcomes arrive through vastComplete and vastDismiss.
					vastPlayer.play(click, load);
					finish();
				}

				@Override
				public void vastError(int error) {
					// Result codes reported to the runner are "-1" for error, "1" for completion
					// and "0" for dismissal.
					AdsNationRunner.onResultVast("-1");
					finish();
				}

				@Override
				public void vastClick() {
				}

				@Override
				public void vastComplete() {
					AdsNationRunner.onResultVast("1");
				}

				@Override
				public void vastDismiss() {
					AdsNationRunner.onResultVast("0");
				}
			});
			vastPlayer.loadVideoWithData(vastCode);
		}

	}

	// add cross button to top of window ads view
	private void loadCross() {
		//init cross button
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
		// Button is 100x100 raw pixels, pinned to the right edge of the main layout.
		params.addRule(RelativeLayout.LEFT_OF);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView mCloseButton = new ImageView(mActivity);
		String src = "iVBORw0KGgoAAAANSUhEUgAAAC0AAAAtCAYAAAA6GuKaAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJ" +
				" bWFnZVJlYWR5ccllPAAAA2hpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdp" +
				" bj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6" +
				" eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0" +
				" NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJo" +
				" dHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlw" +
				" dGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEu" +
				" MC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVz" +
				" b3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1N" +
				" Ok9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDpGRUU5MjA4OTBDMjA2ODExODA4M0YyQ0E4QjA4" +
				" M0I1MCIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo2MzBFQTlFQTYxMjAxMUUzQjhCRkRDNTJC" +
				" NjI0NTY5OCIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo2MzBFQTlFOTYxMjAxMUUzQjhCRkRD" +
				" NTJCNjI0NTY5OCIgeG1wOkNyZWF0b3JUb29sPSJBZG9iZSBQaG90b3Nob3AgQ1M2IChNYWNpbnRv" +
				" c2gpIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6QTlBRDI1" +
				" MTgxMDIwNjgxMTgwODNGMkNBOEIwODNCNTAiIHN0UmVmOmRvY3VtZW50SUQ9InhtcC5kaWQ6RkVF" +
				" OTIwODkwQzIwNjgxMTgwODNGMkNBOEIwODNCNTAiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRm" +
				" OlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz6uekVTAAADwElEQVR42uyZXUgV" +
				" QRTHvX5lGZVCWkpUWlhU+HD9qAcRNIoyQaV6sYfoQYKw8qUgK4LqWmJU9JhW0AfkQ4UFERFCL2Jh" +
				" BqVkIopkaqIWpVh+bP+h/4Xltrt3Zu/erLgDP+S6Z878d3b2zDmzLk3Twv615gqJDokOiTZsySAL" +
				" ZIMNYAmIBZNgFHSCFtAMWsHMbIl2gW2gDGwHUfz/CBgE4yASxIMkEMHr7eAmuAU+2BpZiLZBPmjS" +
				" frUf4C7YA9aAuSCCdmJSokEi2Ao8oJP9PoNjtFcaX1VsDKjhoBPgDFiu6EPcRBF4QT+tIDNYouPB" +
				" Ew70EKy2+ZT04g+B75yAYqdFLwYvKfgEH3uYQ2SBbvoudUq0WBJP6fSAg2L1rADvwBTY7IToCxR8" +
				" MkiCvaSBIdAPkgMRnUvBj4Is2Esxx7ttV7QIW81gjI/PzE6ErF2SorLBRj82Nyg8147oAnY+bWET" +
				" Be7QrsqPmAw+/mGKt1rfE4xUyqIbwDhIMrm+gI9R36osBPfr7AZBjsXYdbRbryI6ifGz3sLxbs24" +
				" eXzsMn0Ee1sjiDTxnUObShXRJRJxM5ozayXcDT4aXG9jtDDzPYc3+lxF9Dk6T5N4ucyE1+o2DX1r" +
				" BykSfu+BL2CRrGixnkcVkhmPJtfa/UQiPWfZZ52s6BYOEK4QY8UgMxaC34CVCv72s99vL2y4ScYq" +
				" EvgxxWS9Elw3uTYECkG3gr+v/Bvje8FMtMak3qUwiBvkmFxbCPYqpvreomJGtggQb20vNw+ZRyni" +
				" cJ/EmvYoLI8j7JMlu6avMeNKkHDuNonDwybCqyRFXwWTRkWGWYdyDpAnMcNGgt+CVeBUADP+CnQZ" +
				" bUBWYjSWU2Y2m8Ank40jRSIc1uhqSV/E7E5zO5feXMTddbAIjbIQPSK5cRhtQBctQupB2hSoJkxH" +
				" 2bHQT6o5ILlx6Ge82k960MFAME9VdCLL/BY/UUQE/8cgVWKdiiVxyY/NPt5Yhd3K5TgdlP+hymUp" +
				" X+wupr62RM8Hr5mUZwRZsKjwH3CSigItbN0suXoUkh07VFPwZafOPXbS4XujrMsBztP/fb6Ijp0w" +
				" lep2uhIH13A9/YqlERuMs7wtuh2wNoCjMXEAVMZaUWNEkc1zbJ2aLtNV4NPMU/IoxKpfOLf2Cp4m" +
				" aYwSyk8tkPPpfHAY7ODvftAE2sAA82FxJp0AUnngnk7bHnAF1IEvs/ElIJ3CxcH6WhBnYDMFekEj" +
				" aADPWGT8Fd9c4vgpI44VhxD7jTPfF+hni9CHopDo/1X0TwEGAMn4kfWfS4oUAAAAAElFTkSuQmCC";
		// Decodes the inline Base64 string above into a Drawable using this activity's resources.
		Drawable drawable = Assets.getDrawableFromBase64(mActivity.getResources(), src);
		mCloseButton.setImageDrawable(drawable);
		mCloseButton.setLayoutParams(params);
		mCloseButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mCloseButton.setPadding(0, 0, 0, 0);
		mCloseButton.setBackgroundColor(Color.TRANSPARENT);
		mCloseButton.setVisibility(View.VISIBLE);

		mCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unclicked ads report "false" here; a clicked ad has already reported "true" from
				// clickOnAdsView.
				if (!isClicked)
					AdsNationRunner.onResultFullscreen("false");
				finish();
				// Both close paths, this button and back, finish the activity and also stop the
				// AdsNationRunner service.
				stopService(new Intent(mActivity, AdsNationRunner.class));
			}
		});
		relativeLayout.addView(mCloseButton);

	}

	/**
	 * Reports "true" on every touch, not just the first. For non-webpage actions it also posts a
	 * click report, then runs the action for adsLanding through Utility.
	 */
	private void clickOnAdsView() {
		isClicked = true;
		AdsNationRunner.onResultFullscreen("true");

		if (AdsActionType.webpage.getCode() != adsActionType) {
			callServiceToSendReport();
		}
		// The action runs only when adsLanding is not the literal text "null".
		if (!"null".equals(adsLanding))
			mUtility.dependOnActionType(AdsActionType.get(adsActionType), adsLanding);
	}

	// send the click report to the service on a background thread
	private void callServiceToSendReport() {
		// Network calls run off the main thread, because Android rejects network access on the UI
		// thread.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					DataController.postMethod(clickAction, "");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	@Override
	public void onBackPressed() {

		// In VAST mode back counts as a dismissal ("0"); otherwise "false" is reported only if no
		// click happened.
		if (isVast)
			AdsNationRunner.onResultVast("0");
		else if (!isClicked && !isVast) {
			AdsNationRunner.onResultFullscreen("false");
		}
		finish();
		stopService(new Intent(mActivity, AdsNationRunner.class));
	}

	/*=========== Start section to call services=========================*/

	private void callVideoService() {
		GetAdRequestModel getAdRequestModel = new GetAdRequestModel();
		getPublicParameterToCallServices(getAdRequestModel);

		// Index 0 holds the width and index 1 the height, as computed by Utility for this
		// activity.
		int[] dimensionWH = mUtility.setDimensionOfImageAds(mActivity);
		getAdRequestModel.setWidth(dimensionWH[0]);
		getAdRequestModel.setHeight(dimensionWH[1]);
		AsyncTaskCallServices asyncTaskCallServices = new AsyncTaskCallServices();
		try {
			// If serialising the request throws, the task is never started.
			asyncTaskCallServices.execute(gson.toJson(getAdRequestModel));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//fill the common request parameters
	private void getPublicParameterToCallServices(GetAdRequestModel getAdRequestModel) {
		// The fields are filled only when an app id is known. With an empty id, a long toast is
		// shown and callVideoService still sends the request with these fields unset.
		if (!"".equals(Utility.appId)) {
			getAdRequestModel.setDeviceId(Utility.generateDeviceUuid().toString());
			getAdRequestModel.setAppId(Utility.appId);
			getAdRequestModel.setAdType("video");
			getAdRequestModel.setLocation("");
			getAdRequestModel.setUserOperator(mUtility.getOperator(mActivity));
			getAdRequestModel.setIp("0");
			getAdRequestModel.setNetworkType(mUtility.getNetworkClass(mActivity));
			getAdRequestModel.setDeviceType(Utility.OS);
			getAdRequestModel.setDeviceBrand(Utility.getDeviceName());
			getAdRequestModel.setOsVersion(mUtility.getOSVersion());
			getAdRequestModel.setImei(Utility.imei);
			getAdRequestModel.setDeviceModel(android.os.Build.MODEL);
			getAdRequestModel.setSDKVersion(Utility.getSDKVersion());
			getAdRequestModel.setTestMode(AdsNationRunner.developerMode);
		} else {
			Toast.makeText(mActivity, "عدم توانایی در خواندن شناسه برنامه", Toast.LENGTH_LONG).show();
		}
	}

	public class AsyncTaskCallServices extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... input) {
			// Returned unchanged when encoding fails, so onPostExecute receives this text instead
			// of JSON.
			String result = "Download failed";
			try {
				result = DataController.postMethod("GetAd/", input[0]);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			GetAdsTextResponseModel baseResponseModel;
			try {
				baseResponseModel = (GetAdsTextResponseModel) gson.fromJson(result, new GetAdsTextResponseModel());
			} catch (JSONException e) {
				// A reply that cannot be parsed finishes the activity, stops the service and
				// reports "-1"; returning here keeps the success check below from running.
				finish();
				stopService(new Intent(mActivity, AdsNationRunner.class));
				AdsNationRunner.onResultVast("-1");
				baseResponseModel = new GetAdsTextResponseModel();
				e.printStackTrace();
				return;
			}

			// The concatenation turns a null type into the text "null", so both a missing and a
			// literal "null" type fail. Success also requires the message to be exactly "success".
			if (baseResponseModel != null && !"null".equals("" + baseResponseModel.getType())
					&& "success".equals(baseResponseModel.getMessage())) {

				loadVast(result);
			} else {
				// Any other reply reports that no video is available and closes the activity; the
				// server message is shown only in developer mode.
				AdsNationRunner.onVideoAvailableCallback("false");
				finish();
				if (AdsNationRunner.developerMode) {
					Toast.makeText(mActivity, baseResponseModel.getMessage(), Toast.LENGTH_LONG).show();
				}
			}

		}
	}

	/*=========== End section to call services=========================*/
}
