/*
 * Static entry points that mostly forward calls to Timer, AppLayer, Utils and IntentService, and
 * start PushService and TimerService through explicit intents. The clear methods and SetPauseGame
 * work on Timer's static lists and pause flag directly, and the clear methods then persist those
 * lists. isServiceRunning and GetGiftFromPush read each service's static instance field, so
 * results depend on whether that service currently has an instance.
 */
package com.zalsavan.gameservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Bridge {

	public static void AddTimer(Context context, 
			String name, 
			long duration, 
			long timeRemain, 
			String notiTitle, 
			String notiMsg, 
			boolean loop) {
		Timer.AddTimer(context, name, duration, timeRemain, notiTitle, notiMsg, loop);
	}
	
	public static String GetDoneTimers(Context context) {
		return Timer.GetDoneTimers(context);
	}
	
	public static String GetOngoingTimers(Context context) {
		return Timer.GetOngoingTimers(context);
	}
	
	/**
	 * The in-memory list is cleared before persisting, so the stored copy matches it. Any failure
	 * is only logged.
	 */
	public static void ClearTimers(Context context) {
		try {
			Timer.timers.clear();
			Timer.PersistData(context);	
		}
		catch(Exception e) {
			Log.e("+>>>",e.getMessage());
		}
	}
	
	public static void ClearDoneTimers(Context context) {
		try {
			// Only the done list is emptied; ongoing timers in Timer.timers stay and are persisted
			// as they are.
			Timer.doneTimers.clear();
			Timer.PersistData(context);
		}
		catch(Exception e) {
			Log.e("+>>>",e.getMessage());
		}
	}
	
	
	public static void RemoveTimer(Context context, String name) {
		Log.e("+>>>","try remove timer : " + name);
		Timer.RemoveTimerWithName(context, name);
	}
	
	
	/**
	 * Call only after AppLayer.InitialCheck, which supplies the context and app list this check
	 * reads.
	 */
	public static void AppLayer() {
		AppLayer.CheckInstallApps();
	}
	
	public static void OpenIntent(Context context, 
			String targetPackageName,
			String appUri,
			String notAppUri,
			String id) {
		Utils.OpenApp(context, targetPackageName, appUri, notAppUri, id);
	}
	
	public static void OpenCafebazaarSurveyPage(Context context, String packageName) {
		IntentService.OpenCafebazaarSurveyPage(context, packageName);
	}
	
	public static void OpenProductPage(Context context, String packageName) {
        IntentService.OpenProductPage(context, packageName);
    }
	
	public static void OpenDeveloperPage(Context context, String developerID) {
        IntentService.OpenDeveloperPage(context, developerID);
    }
	
	/**
	 * Only "edit" and "view" map to an Intent action. The context must be an Activity for the cast
	 * below.
	 */
	public static void OpenIntent(Context context, String uri, String actionType) {
		// Any other actionType leaves action as the empty string, which is passed on unchanged;
		// actionType must not be null because equals is called on it.
		String action = "";
		if (actionType.equals("edit")) {
			action = Intent.ACTION_EDIT;
		}
		if (actionType.equals("view")) {
			action = Intent.ACTION_VIEW;
		}
		IntentService.Open((Activity)context, uri, action);
	}
	
	public static void Share(Context context, String msg) {
		IntentService.Share(context, msg);
	}
	
	public static void Share(Context context, String msg, String fileName) {
		Log.d("+>>>",context.getPackageName() + " want to share msg : " + msg + " with image : " + fileName);
		IntentService.Share(context, msg, fileName);
	}
	
	public static void SetPauseGame(boolean pause) {
		// Writes the shared static Timer.pause flag; this class never reads it back, so its effect
		// rests on Timer.
		Timer.pause = pause;
	}
	
	
	
	public static void StartPushListener(Context context, String serverUrl, int timeInterval) {		
		Intent intent = new Intent(context, PushService.class);
		// Pins the explicit intent to this app's own package.
		intent.setPackage(context.getPackageName());
		// timeInterval is stored as an int extra; calling this again while PushService runs
		// delivers the new intent to the existing instance rather than creating a second one.
		intent.putExtra("serverUrl", serverUrl);
		intent.putExtra("timeInterval", timeInterval);
	    context.startService(intent);
	}
	
	public static void StartTimerService(Context context) {		
		// Unlike StartPushListener, no extras are attached here.
		Intent intent = new Intent(context, TimerService.class);
		intent.setPackage(context.getPackageName());
	    context.startService(intent);
	}
	
	
	// check service status
	public static boolean isServiceRunning(String name) {
		// Only the names "TimerService" and "PushService" can yield true, and only while that
		// service's instance is non-null; any other name returns false, and a null name throws in
		// the switch.
		boolean result = false;
		switch(name){
		case "TimerService":
			if(TimerService.instance != null) {
				result = true;
			}
			break;
		case "PushService":
			if(PushService.instance != null) {
				result = true;
			}
			break;
	}
		return result;
	}
	
	
	/**
	 * Reads through PushService.instance, so call only while isServiceRunning("PushService") is
	 * true.
	 */
	public static String GetGiftFromPush() {
		return PushService.instance.ReceivedGift();
	}
	
}
