package com.solratia.buyer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.ShowToast;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：识别二维码 / 条形码
 * <p>
 * There is no camera preview: the user picks a picture from the album, it is shown in the
 * preview area and decoded with ZXing (QR codes and the common 1D barcodes). The decoded text is
 * returned with RESULT_OK in the "delivery_tracking_number" extra; the callers decide what kind of
 * text they accept. A picture with no code keeps the screen open with a toast.
 */
public class MipcaActivityCapture extends BaseActivity implements View.OnClickListener {

	/** Extra holding the decoded text in the result intent. */
	private static final String RESULT_KEY = "delivery_tracking_number";

	private static final int REQUEST_ALBUM = 100;
	/** Longest side a picked picture is decoded at; larger pictures are sampled down. */
	private static final int MAX_DECODE_SIZE = 1024;

	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.capture_preview)
	private ImageView mIvPreview;
	@ViewInject(R.id.capture_album)
	private TextView mTvAlbum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		ViewUtils.inject(this);
		mTvTitle.setText("扫一扫");
		mIvBack.setOnClickListener(this);
		mTvAlbum.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.capture_album:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_ALBUM);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Bitmap bitmap = loadBitmap(data.getData());
			if (bitmap == null) {
				ShowToast.show(this, "图片读取失败，请重新选择");
				return;
			}
			mIvPreview.setImageBitmap(bitmap);
			Result result = scanningImage(bitmap);
			if (result == null) {
				ShowToast.show(this, "未识别到二维码或条形码");
			} else {
				handleDecode(result.getText());
			}
		}
	}

	/**
	 * 返回识别结果
	 */
	private void handleDecode(String text) {
		Intent intent = new Intent();
		intent.putExtra(RESULT_KEY, text);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 识别图片中的二维码 / 条形码
	 * 
	 * @return the decoded result, or null when the picture holds no readable code
	 */
	static Result scanningImage(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		MultiFormatReader reader = new MultiFormatReader();
		reader.setHints(hints);
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// The global binarizer copes better with some evenly lit barcodes.
			try {
				return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
			} catch (ReaderException e2) {
				return null;
			}
		} finally {
			reader.reset();
		}
	}

	/**
	 * Reads the picked picture, sampled down so that its longest side is at most MAX_DECODE_SIZE.
	 */
	private Bitmap loadBitmap(Uri uri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decodeUri(uri, options);
		int sampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIZE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return decodeUri(uri, options);
	}

	private Bitmap decodeUri(Uri uri, BitmapFactory.Options options) {
		InputStream in = null;
		try {
			in = getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in, null, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
