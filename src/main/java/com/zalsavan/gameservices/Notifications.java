/*
 * Posts and cancels system notifications. Push shows one whose tap opens the given URI, or else
 * the named package's launcher activity, with the app icon as the default large icon.
 * TimerPushNotification builds a similar high-priority notification from a Timer.TimerObject's
 * title and message. Notification IDs are string hashCodes: Push uses the app's own package name,
 * and timers use the timer name. CancelNotification hashes each string the same way, so passing a
 * timer name cancels that timer's notification.
 */
package com.zalsavan.gameservices;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class Notifications {

	/// <summary>
	/// Push Notification
	/// </summary>
	public static void Push(String pkgName, Context ctx, String title, String message, String uri, Bitmap icon ) {

		PackageManager manager = ctx.getPackageManager();
		Bitmap largeIcon;

		if (icon != null) {
			largeIcon = icon;
		} else {
			largeIcon = BitmapFactory.decodeResource(ctx.getResources(), ctx.getApplicationInfo().icon);
		}
		Intent i;
		PendingIntent contentIntent;

		// TextUtils.isEmpty treats null and "" alike, so either one falls back to the launch
		// intent.
		if (!TextUtils.isEmpty(uri)) {
			i = new Intent(Intent.ACTION_VIEW);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setData(Uri.parse(uri));
			// FLAG_ONE_SHOT lets this pending intent be sent only once. A later tap on the same
			// notification will not open the URI again.
			contentIntent = PendingIntent.getActivity(ctx, 0, i, PendingIntent.FLAG_ONE_SHOT);
		} else {
			// getLaunchIntentForPackage returns null when the package is not installed or has no
			// launcher activity. addCategory then throws NullPointerException.
			i = manager.getLaunchIntentForPackage(pkgName);
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			contentIntent = PendingIntent.getActivity(ctx, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// setLights asks for a green light, 3000 ms on and 3000 ms off. setAutoCancel removes the
		// notification once it is tapped.
		Notification n = new Notification.Builder(ctx).setContentTitle(title).setContentText(message)

				.setSmallIcon(ctx.getApplicationInfo().icon).setLargeIcon(largeIcon)
				.setContentIntent(contentIntent).setSound(alarmSound).setVibrate(new long[] { 2 })
				.setLights(Color.GREEN, 3000, 3000).setAutoCancel(true).build();

		NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// The ID comes from the app's own package name and ignores pkgName, so each Push replaces
		// the previous one instead of stacking.
		notificationManager.notify(ctx.getApplicationInfo().packageName.hashCode(), n);
	}

	public static void CancelNotification(List<String> notificationIDs, Context ctx) {
		NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// Each string is hashed to an ID. Two strings with the same hashCode would cancel each
		// other's notifications.
		for (int i=0; i<notificationIDs.size(); i++) 
		  notificationManager.cancel(notificationIDs.get(i).hashCode());
	}
	public static void TimerPushNotification(Context ctx, Timer.TimerObject timer) {
		
		// The method returns without posting if the title or message is empty. A null field throws
		// NullPointerException here, because equals is called on it.
		if (timer.notiTitle.equals("") || timer.notiMsg.equals("")) return;
		
		PackageManager manager = ctx.getPackageManager();
		
		Intent i;
		PendingIntent contentIntent;

		i = manager.getLaunchIntentForPackage(ctx.getPackageName());
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		// Request code 0 with FLAG_UPDATE_CURRENT is also used by Push's launch branch. When the
		// intents match, the two share and update one pending intent.
		contentIntent = PendingIntent.getActivity(ctx, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Notification n = new Notification.Builder(ctx).setContentTitle(timer.notiTitle).setContentText(timer.notiMsg)

				.setSmallIcon(ctx.getApplicationInfo().icon)
				.setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), ctx.getApplicationInfo().icon))
				.setContentIntent(contentIntent).setSound(alarmSound).setVibrate(new long[] { 2 })
				.setLights(Color.GREEN, 3000, 3000).setAutoCancel(true).setPriority(Notification.PRIORITY_HIGH).build();

		NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);		
		// Keying by timer name means a timer that fires again replaces its own earlier
		// notification. Different timers show side by side.
		notificationManager.notify(timer.name.hashCode(), n);
	}
}
