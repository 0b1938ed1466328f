/*
 * Runs Timer.Tick every second while the service lives, through a tick runnable that reposts
 * itself on a main-looper Handler. Starting the service restarts the loop, and destroying it stops
 * the loop.
 */
package com.zalsavan.gameservices;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

/**
 * Ticks the game's timers once a second on the main looper while it runs.
 */
public class TimerService extends Service {
	/**
	 * Set while the service exists and null after onDestroy.
	 */
	public static TimerService instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			Timer.Tick(TimerService.this);
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without this, each start command would add a second self-reposting loop.
		handler.removeCallbacks(tick);
		handler.post(tick);
		// Asks the system to recreate the service after it is killed, which restarts the ticks.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(tick);
		instance = null;
		super.onDestroy();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
