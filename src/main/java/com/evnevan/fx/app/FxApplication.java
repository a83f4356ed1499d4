/*
 * Application start-up sets up crash reporting through Fabric and initializes Preferences. It then
 * configures the shared Universal Image Loader instance with memory and disk caching and starts
 * InvService.
 */
package com.evnevan.fx.app;

import android.app.Application;
import android.content.Intent;

import io.fabric.sdk.android.Fabric;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.evnevan.fx.actions.Preferences;
import com.evnevan.fx.service.InvService;

public class FxApplication extends Application {
	/**
	 * Order matters: the image loader config is applied before the service starts.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
		Preferences.init(this);

		// Image loader configuration
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(0)
				.showImageForEmptyUri(0)
				.showImageOnFail(0)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.resetViewBeforeLoading(true)
				.build();
		// Three loader threads, FIFO task order, one cached size per image in memory, and
		// MD5-hashed file names in the disk cache.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize((int) (Runtime.getRuntime().maxMemory() * 0.33f))
				.diskCacheSize(104857600)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.defaultDisplayImageOptions(options)
				.build();
		// Later getInstance() callers, such as AdLayoutLargeImage, get this configured instance.
		ImageLoader.getInstance().init(config);

		startService(new Intent(this, InvService.class));
	}
}
