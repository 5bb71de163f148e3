/*
 * Wraps the Universal Image Loader singleton in static helpers for the app. appInit must run first
 * with the app's configuration. Every shorter displayImage overload fills its missing arguments
 * with null and forwards to the five-argument version. The remaining helpers read the disk cache
 * and build scroll listeners that pause loading.
 */
package com.solratia.buyer.utils;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.solratia.buyer.conf.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;

/**
 * 图片加载帮助类
 *
 */
public class ImageLoadHelper {

    /**
     * 在Application里面执行初始化工作
     */
    public static void appInit(Context mContext) {
        // ImageLoader must be initialized with this config before any display or cache call here.
        ImageLoader.getInstance().init(ImageLoaderConfig.getDefaultConfig(mContext));
    }

    public static void displayImage(String uri, ImageView imageView) {
        displayImage(uri, imageView, null, null, null);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImage(uri, imageView, options, null, null);
    }

    public static void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
        displayImage(uri, imageView, null, listener, null);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        displayImage(uri, imageView, options, listener, null);
    }

    /**
     * 加载网络图片到 ImageView 显示
     *
     * @param uri                图片的 URI
     * @param imageView          图片显示的容器
     * @param options            自定义的 DisplayImageOptions 选项
     * @param listener           可选的，加载过程中的监听器
     * @param progressListener   可选的，加载进度监听器
     */
    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                                    ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // Null options make ImageLoader fall back to the default display options of its
        // configuration.
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener, progressListener);
    }

    /**
     * 获取图片在磁盘缓存中的文件
     * @param imageUri  缓存中图片的 key，通常是图片的 URI
     */
    public static File getDiskCache(String imageUri) {
        return ImageLoader.getInstance().getDiskCache().get(imageUri);
    }

    /**
     * 返回 PauseOnScrollListener 实例，控制滑动的时候是否停止加载图片
     */
    public static PauseOnScrollListener newPauseScrollListener() {
        return newPauseScrollListener(null);
    }

    /**
     * 返回 PauseOnScrollListener 实例，控制滑动的时候是否停止加载图片
     */
    public static PauseOnScrollListener newPauseScrollListener(AbsListView.OnScrollListener externalListener) {
        // The two true flags pause loading both while scrolling and while flinging, and scroll
        // events are still passed on to externalListener when one is given.
        return new PauseOnScrollListener(ImageLoader.getInstance(), true, true, externalListener);
    }

}
