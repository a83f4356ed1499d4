package com.evnevan.fx.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evnevan.fx.db.AppsDbManager;
import com.evnevan.fx.db.SyncRunnable;

/**
 * Started by FxApplication. Fills the apps table off the main thread; SyncRunnable does nothing
 * once the table has been filled.
 */
public class InvService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new SyncRunnable(AppsDbManager.getInstance(this))).start();
		return START_NOT_STICKY;
	}
}
