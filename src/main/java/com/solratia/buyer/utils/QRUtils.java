/*
 * Encodes a string as a QR code with ZXing and paints the bit matrix into an ARGB bitmap, one
 * pixel per matrix cell, black for set cells and white otherwise.
 */
package com.solratia.buyer.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码工具类
 */
public class QRUtils {

	/** Width and height of the QR image in pixels. */
	public static final int QR_WIDTH = 400;
	public static final int QR_HEIGHT = 400;

	/**
	 * 生成二维码图片
	 * 
	 * @param url
	 *            二维码内容
	 * @return black modules on white, QR_WIDTH x QR_HEIGHT; null when url is empty or cannot be
	 *         encoded
	 */
	public static Bitmap createQRImage(String url) {
		// Empty content is stopped here because QRCodeWriter rejects it with an
		// IllegalArgumentException, which the catch below would not handle.
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
			// A quiet zone of one module instead of ZXing's default of four leaves more of the
			// image for the code.
			hints.put(EncodeHintType.MARGIN, 1);
			// The matrix can come out larger than requested when the content needs more modules,
			// so its size is read back instead of assumed.
			BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			int width = bitMatrix.getWidth();
			int height = bitMatrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Row-major order: cell (x, y) goes to index y * width + x, matching setPixels
					// with a stride of width.
					pixels[y * width + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}
