package com.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;

import java.util.Iterator;
import java.util.List;

/**
 * <ul>
 * Description:	 相机配置器
 * </ul>
 *
 */
public class CameraConfigurator {
	/**
	 * Holds the most recent context and camera passed to configure, kept by the single shared
	 * instance.
	 */
	private Camera camera;
	private Camera.Parameters parameters;
	private Context context;
	private e config;
	private f helper;
	private final String TAG = CameraConfigurator.class.getSimpleName();
	
	private static CameraConfigurator instance;
	
	private CameraConfigurator(){
		helper = f.a();
	}
	
	 /**
     * 获取CameraConfigurator实例
     */
	public static CameraConfigurator getInstance(){
		// Created on the first call; later calls return the same object.
		if(instance == null) {
			instance = new CameraConfigurator();
		}
		return instance;
	}
	
	/**
     * 给相机设置参数
     * @param context
     * @param camera
     * @param pixelFormat
     */
	public final Camera configure(Context context, Camera camera, int pixelFormat){
		this.context = context;
		this.camera = camera;
		try {
			if(this.camera != null){
				parameters = camera.getParameters();
				//获取相机配置参数
				config = helper.a(context,parameters,pixelFormat);
				f.a().a((Activity) context,camera,pixelFormat);
				List<Camera.Size> list = camera.getParameters().getSupportedPreviewSizes();
				// 640x480 is preferred; Camera.Size compares by width and height, so if the device
				// lists no such size, the preferred video preview size is used instead. With neither,
				// the camera keeps its own preview size.
				Camera.Size size = camera.new Size(640, 480);
				if (!list.contains(size)) {
					size = camera.getParameters().getPreferredPreviewSizeForVideo();
				}
				if (size != null) {
					int area = size.width * size.height;
					Iterator<Camera.Size> it = list.iterator();
					while (it.hasNext()) {
						Camera.Size temp = it.next();
						if (temp.width * temp.height > area) {
							it.remove();
						}
					}
					com.le.utils.common.e.b(TAG, "preview width=" + size.width + "preview height=" + size.height);
					parameters.setPreviewSize(size.width,size.height);
				}
				camera.setParameters(parameters);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return camera;
	}
}
