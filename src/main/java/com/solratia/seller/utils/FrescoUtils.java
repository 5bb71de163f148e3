/*
 * Loads images into a Fresco SimpleDraweeView with a decode-time size limit, so large pictures are
 * scaled down in the pipeline and not held at full size. Each overload builds an ImageRequest from
 * the source with ResizeOptions, wraps it in a PipelineDraweeController built with the view's
 * current controller passed as the old one, and installs it on the view. The size comes from the
 * caller or from measuring the view first, so the view must be ready to measure when one of the
 * measuring overloads is called.
 */
package com.solratia.seller.utils;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco开源框架提供的加载图片方法并不满足对图片大小的要求，所以自己扩展了一个设置图片大小的加载方法。
 */
public class FrescoUtils {

    // 已知显示图片视图大小的情况下  (省内存，加载速度快)
    public static void setScaleImage(String url, SimpleDraweeView draweeView) {
        //计算simpleDraweeView的宽高
        draweeView.measure(0, 0);
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED on both axes, so the height and width read
        // here are the view's own desired size from its layout params and content, not the size it
        // will get after layout.
        int height = draweeView.getMeasuredHeight();
        // Width and height feed the ResizeOptions below; the pipeline decodes the image near this
        // size and not at its original resolution.
        int width = draweeView.getMeasuredWidth();
        //获取要加载的图片的ImageRequest
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height)).build();
        //为SimpleDraweeView设置新的控制器setOldController，setImageRequest
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController()).setImageRequest(imageRequest).build();
        //为SimpleDraweeView设置新的控制器
        draweeView.setController(controller);
    }

    // 未知显示图片视图大小或者说希望图片显示有不变的大小
    public static void setScaleImage(String url, int width, int height, SimpleDraweeView draweeView) {
        //获取要加载的图片的ImageRequest
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height)).build();
        //为SimpleDraweeView设置新的控制器setOldController，setImageRequest
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController()).setImageRequest(imageRequest).build();
        //为SimpleDraweeView设置新的控制器
        draweeView.setController(controller);
    }

    // 按视图测量的宽高加载Uri图片
    public static void setScaleImage(Uri uri, SimpleDraweeView draweeView) {
        //计算simpleDraweeView的宽高
        draweeView.measure(0, 0);
        // Same measuring step as the String overload; this variant takes a ready Uri, so no
        // Uri.parse is needed.
        int height = draweeView.getMeasuredHeight();
        int width = draweeView.getMeasuredWidth();
        //获取要加载的图片的ImageRequest
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height)).build();
        //为SimpleDraweeView设置新的控制器setOldController，setImageRequest
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController()).setImageRequest(imageRequest).build();
        //为SimpleDraweeView设置新的控制器
        draweeView.setController(controller);
    }
}
