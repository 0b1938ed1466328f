package com.zalsavan.gameservices;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The game's timers. Times are milliseconds; each running timer keeps the wall-clock time it ends
 * at, so it goes on while the game is closed. Both lists are kept in SharedPreferences.
 */
public class Timer {

	public static class TimerObject {
		public String name;
		public long duration;
		public long timeRemain;
		public String notiTitle;
		public String notiMsg;
		public boolean loop;
		long endTime;

		TimerObject(String name, long duration, long endTime, String notiTitle, String notiMsg, boolean loop) {
			this.name = name;
			this.duration = duration;
			this.endTime = endTime;
			this.notiTitle = notiTitle;
			this.notiMsg = notiMsg;
			this.loop = loop;
		}
	}

	public static List<TimerObject> timers = new ArrayList<>();
	public static List<TimerObject> doneTimers = new ArrayList<>();
	// true while the game is paused or in the background: timers that end then are notified
	public static boolean pause;
	// false until the lists are read back from SharedPreferences in this process
	static boolean loaded;

	public static void AddTimer(Context ctx, String name, long duration, long timeRemain, String notiTitle, String notiMsg, boolean loop) {
		LoadData(ctx);
		RemoveWithName(name);
		timers.add(new TimerObject(name, duration, System.currentTimeMillis() + timeRemain, notiTitle, notiMsg, loop));
		PersistData(ctx);
	}

	public static String GetOngoingTimers(Context ctx) {
		LoadData(ctx);
		return ToJson(timers).toString();
	}

	public static String GetDoneTimers(Context ctx) {
		LoadData(ctx);
		return ToJson(doneTimers).toString();
	}

	public static void RemoveTimerWithName(Context ctx, String name) {
		LoadData(ctx);
		if (RemoveWithName(name)) {
			PersistData(ctx);
		}
	}

	private static boolean RemoveWithName(String name) {
		for (Iterator<TimerObject> it = timers.iterator(); it.hasNext();) {
			if (it.next().name.equals(name)) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	/**
	 * One tick of TimerService: each ended timer moves to doneTimers (a loop timer is listed there
	 * and starts again), and while the game is paused each one posts its notification.
	 */
	public static void Tick(Context ctx) {
		LoadData(ctx);
		long now = System.currentTimeMillis();
		boolean changed = false;
		for (Iterator<TimerObject> it = timers.iterator(); it.hasNext();) {
			TimerObject timer = it.next();
			if (timer.endTime > now) continue;
			changed = true;
			if (timer.loop) {
				doneTimers.add(new TimerObject(timer.name, timer.duration, timer.endTime, timer.notiTitle, timer.notiMsg, true));
				timer.endTime = now + timer.duration;
			} else {
				it.remove();
				doneTimers.add(timer);
			}
			if (pause) {
				Notifications.TimerPushNotification(ctx, timer);
			}
		}
		if (changed) {
			PersistData(ctx);
		}
	}

	public static void PersistData(Context ctx) {
		Preferences(ctx).edit()
				.putString("timers", ToJson(timers).toString())
				.putString("doneTimers", ToJson(doneTimers).toString())
				.apply();
	}

	static void LoadData(Context ctx) {
		if (loaded) return;
		loaded = true;
		SharedPreferences preferences = Preferences(ctx);
		try {
			FromJson(preferences.getString("timers", "[]"), timers);
			FromJson(preferences.getString("doneTimers", "[]"), doneTimers);
		} catch (JSONException e) {
			Log.e("+>>>", "stored timers unreadable : " + e);
		}
	}

	private static SharedPreferences Preferences(Context ctx) {
		return ctx.getSharedPreferences("timers", Context.MODE_PRIVATE);
	}

	private static JSONArray ToJson(List<TimerObject> list) {
		JSONArray array = new JSONArray();
		long now = System.currentTimeMillis();
		try {
			for (TimerObject timer : list) {
				timer.timeRemain = Math.max(0, timer.endTime - now);
				array.put(new JSONObject()
						.put("name", timer.name)
						.put("duration", timer.duration)
						.put("timeRemain", timer.timeRemain)
						.put("loop", timer.loop)
						.put("notiTitle", timer.notiTitle)
						.put("notiMsg", timer.notiMsg)
						.put("endTime", timer.endTime));
			}
		} catch (JSONException e) {
			Log.e("+>>>", e.toString());
		}
		return array;
	}

	private static void FromJson(String text, List<TimerObject> list) throws JSONException {
		JSONArray array = new JSONArray(text);
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			list.add(new TimerObject(json.getString("name"), json.getLong("duration"), json.getLong("endTime"),
					json.getString("notiTitle"), json.getString("notiMsg"), json.getBoolean("loop")));
		}
	}
}
