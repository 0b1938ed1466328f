package com.zalsavan.gameservices;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public class Utils {

	/**
	 * Sets one alarm, interval ms from now, that starts the service's class again. Its intent
	 * names no package, so the service keeps the settings it stored.
	 */
	public static void StartAlarm(Context ctx, String name, int interval, Service service) {
		Intent intent = new Intent(ctx, service.getClass());
		PendingIntent pendingIntent = PendingIntent.getService(ctx, name.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, pendingIntent);
	}

	/**
	 * Opens appUri + id in the target app when it is installed, else notAppUri + id in the
	 * browser. Failures to start are only logged.
	 */
	public static void OpenApp(Context ctx, String targetPackageName, String appUri, String notAppUri, String id) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			ctx.getPackageManager().getPackageInfo(targetPackageName, 0);
			intent.setData(Uri.parse(appUri + id));
			intent.setPackage(targetPackageName);
		} catch (PackageManager.NameNotFoundException e) {
			intent.setData(Uri.parse(notAppUri + id));
		}
		try {
			ctx.startActivity(intent);
		} catch (Exception ex) {
			Log.e("Unity", "[Utils] Exception while opening intent " + intent.getData() + ": " + ex);
		}
	}
}
