package com.evnevan.fx.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import b.a.a.a.f;

import com.a.a.a_2;
import com.b.a.a.a.b.b_2;
import com.b.a.a.a.b.c;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.b.a.b.h;
import com.b.a.c.d;
import com.evnevan.fx.actions.Preferences;
import com.evnevan.fx.service.InvService;

public class FxApplication extends Application {
	/**
	 * Order matters: builder values are assigned before the defaulting steps below read them, and
	 * the config is applied before the service starts.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		f.a(this, new a_2());
		Preferences.init(this);

		// Image loader configuration
		h builder = new h(this);
		// These checks only log a warning and never stop the setup.
		if (builder.c != null || builder.d != null) {
			d.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
		}
		builder.h_3 = 3;
		builder.i = true;
		if (builder.n != null) {
			d.c("memoryCache() and memoryCacheSize() calls overlap each other");
		}
		// A third of the maximum heap, e.g. a 256 MB max gives about 84 MB.
		builder.k = (int) (Runtime.getRuntime().maxMemory() * 0.33f);
		if (builder.o != null) {
			d.c("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
		}
		// 104857600 bytes is 100 MiB (100 × 1048576).
		builder.l = 104857600L;
		c fileNameGenerator = new c();
		if (builder.o != null) {
			d.c("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
		}
		builder.p = fileNameGenerator;
		com.b.a.b.a.h processingOrder = com.b.a.b.a.h.FIFO;
		if (builder.c != null || builder.d != null) {
			d.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
		}
		builder.j = processingOrder;

		e_2 options = new e_2();
		options.a = 0;
		options.b = 0;
		options.c = 0;
		options.h = true;
		options.i = true;
		options.m = false;
		options.g = true;
		builder.s = options.a();

		if (builder.c == null) {
			// This reads the pool and order values set above, so they must be assigned first.
			// Likewise, 293 reads the file name generator and disk size set earlier.
			builder.c = com.b.a.b.a_2.a(builder.g, builder.h_3, builder.j);
		} else {
			builder.e = true;
		}
		if (builder.d == null) {
			builder.d = com.b.a.b.a_2.a(builder.g, builder.h_3, builder.j);
		} else {
			builder.f = true;
		}
		if (builder.o == null) {
			if (builder.p == null) {
				builder.p = new b_2();
			}
			builder.o = com.b.a.b.a_2.a(builder.b, builder.p, builder.l, builder.m);
		}
		if (builder.n == null) {
			Context context = builder.b;
			int memoryCacheSize = builder.k;
			// Used only when the size is still 0: an eighth of the memory class, e.g. 128 MB gives
			// 16 MiB.
			if (memoryCacheSize == 0) {
				ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
				int memoryClass = activityManager.getMemoryClass();
				// 0x100000 is the large heap flag of the application info
				boolean largeHeap = Build.VERSION.SDK_INT >= 11
						&& (context.getApplicationInfo().flags & 0x100000) != 0;
				memoryCacheSize = (largeHeap ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
			}
			builder.n = new com.b.a.a.b.a.b_2(memoryCacheSize);
		}
		if (builder.i) {
			// This wraps the cache created just above, so it must come after it.
			builder.n = new com.b.a.a.b.a.a_2(builder.n, new com.b.a.c.f());
		}
		if (builder.q == null) {
			builder.q = new com.b.a.b.d.a_2(builder.b);
		}
		if (builder.r == null) {
			builder.r = new com.b.a.b.b.a_2(builder.t);
		}
		if (builder.s == null) {
			builder.s = new e_2().a();
		}
		g_2 config = new g_2(builder, (byte) 0);
		f_2.a().a(config);

		startService(new Intent(this, InvService.class));
	}
}
