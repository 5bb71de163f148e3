package com.solratia.buyer.conf;

import android.content.Context;
import android.graphics.Bitmap;

import com.solratia.buyer.R;
import com.solratia.buyer.utils.UIUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal Image Loader settings: the loader's configuration (initialised by the Application
 * through ImageLoadHelper.appInit) and the display options the screens pass.
 */
public class ImageLoaderConfig {

	/** Disk cache size in bytes. */
	private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;
	/** Corner radius of rounded pictures, in dp. */
	private static final int ROUNDED_RADIUS_DP = 5;

	/**
	 * Memory and disk cache, file names by md5 of the uri; pictures without options of their own
	 * use getDefaultOption.
	 */
	public static ImageLoaderConfiguration getDefaultConfig(Context context) {
		return new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(DISK_CACHE_SIZE)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(getDefaultOption())
				.build();
	}

	/**
	 * Goods and other pictures: default_img while loading, when empty and on failure.
	 */
	private static DisplayImageOptions getDefaultOption() {
		return getOption(R.drawable.default_img).build();
	}

	/**
	 * Avatars, shown as a circle, user_img as placeholder.
	 */
	public static DisplayImageOptions getCircleViewOption(Context context) {
		return getOption(R.drawable.user_img)
				.displayer(new CircleBitmapDisplayer())
				.build();
	}

	/**
	 * Avatars with rounded corners, user_img as placeholder.
	 */
	public static DisplayImageOptions getRoundedViewOption(Context context) {
		return getOption(R.drawable.user_img)
				.displayer(new RoundedBitmapDisplayer(UIUtils.dip2Px(ROUNDED_RADIUS_DP)))
				.build();
	}

	/** Home page banner, default_banner_loading01 as placeholder. */
	public static DisplayImageOptions getBannerOption(Context context) {
		return getOption(R.drawable.default_banner_loading01).build();
	}

	/** Specialty and overseas banners, default_banner_loading02 as placeholder. */
	public static DisplayImageOptions getBannerOption2(Context context) {
		return getOption(R.drawable.default_banner_loading02).build();
	}

	/** Goods detail pictures, default_banner_loading03 as placeholder. */
	public static DisplayImageOptions getBannerOption3(Context context) {
		return getOption(R.drawable.default_banner_loading03).build();
	}

	private static DisplayImageOptions.Builder getOption(int placeholder) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}
}
