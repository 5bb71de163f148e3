/*
 * Shows a poster with a QR code for ShareSDKUtils.shareUrl drawn onto it, and lets the user save
 * the combined image. onCreate loads the poster drawable and the QR bitmap and passes both to
 * createBitmap. That method composes them on a new canvas, shows the result and installs a
 * long-press handler. A long press opens a confirm dialog, and its confirm button calls
 * saveImageToGallery and shows a toast with the outcome.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.QRUtils;
import com.solratia.buyer.utils.ShareSDKUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 	<ul>
 * Description:	海报界面
 * 	</ul>
 *
 */
public class SolratiaExtensionActivity extends Activity implements View.OnClickListener{
	@ViewInject(R.id.head_title)
	TextView mTvTitle;//大标题
	@ViewInject(R.id.head_left)
	ImageView mIvBack;//返回
	@ViewInject(R.id.iv_erweima)
	ImageView mIvQRImage;//二维码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_haibao);
		ViewUtils.inject(this);
		mTvTitle.setText(getString(R.string.setting_updata_code));
		mIvBack.setOnClickListener(this);
		// The cast requires R.drawable.haibao to resolve to a BitmapDrawable.
		Bitmap src= ((BitmapDrawable) getResources().getDrawable(R.drawable.haibao)).getBitmap();
		Bitmap waterMark = QRUtils.createQRImage(ShareSDKUtils.shareUrl);
		// The returned bitmap is not kept, because createBitmap already shows it and wires up the
		// long press.
		createBitmap(src,waterMark);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			onBackPressed();
			break;

		default:
			break;
		}
	}
	
	 /**
     * 图片合成
     */
    private Bitmap createBitmap(Bitmap src, Bitmap watermark) {
        // A null poster returns before anything is shown, leaving the image view empty and with no
        // long-press handler.
        if( src == null ) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int ww = watermark.getWidth();
        int wh = watermark.getHeight();
        //create the new blank bitmap 创建一个新的和SRC长度宽度一样的位图
        Bitmap newb = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888 );
        // Drawing onto a fresh ARGB_8888 bitmap leaves src unchanged. The QR code goes at x = w/2
        // - ww/2 and y = h - wh - 180dp. For a 1080x1920 poster, a 300px code and 180dp = 540px,
        // that places it at (390, 1080), so its bottom edge sits 540px above the poster's bottom.
        Canvas cv = new Canvas( newb );
        //draw src into 
        cv.drawBitmap( src, 0, 0, null );//在 0，0坐标开始画入src
        //draw watermark into 
        cv.drawBitmap( watermark,w/2-ww/2,h-wh-UIUtils.dip2Px(180),null);//在src底部水平居中画入水印
        cv.save( Canvas.ALL_SAVE_FLAG );//保存
        cv.restore();//恢复
        mIvQRImage.setImageBitmap(newb);
        // Copied into a final local so the anonymous listener can capture it.
        final Bitmap bitmap = newb;
        //长按保存
        mIvQRImage.setOnLongClickListener(new View.OnLongClickListener() {
       	
			@Override
			public boolean onLongClick(View v) {
				showSaveImageDialog(bitmap);
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
        return newb;
    }
    /**
     * Confirming first closes the dialog, then saves using the context from UIUtils and reports
     * the boolean result as a toast.
     */
    private void showSaveImageDialog(final Bitmap bitmap){
    	final DialogUtils utils = new DialogUtils(this);
		utils.createDialog("现在保存", "以后再说", "温馨提示", "现在保存图片？", null);
		utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
			@Override
			public void onConfirmClick(DialogInterface dialog, int which) {
				utils.dialogDismiss();
				if (saveImageToGallery(UIUtils.getContext(), bitmap)) {
					ShowToast.show(UIUtils.getContext(), "保存图片成功");
				} else {
					ShowToast.show(UIUtils.getContext(), "图片保存失败");
				}
			}
		});
    }
	/**
	 * Writes a JPEG at quality 100 to a "haibao" folder on external storage, named by the current
	 * milliseconds, then inserts it into MediaStore and requests a media scan.
	 * Returns false, with nothing inserted, when the file could not be written.
	 */
	public static boolean saveImageToGallery(Context context, Bitmap bmp) {
		// 首先保存图片
		File appDir = new File(Environment.getExternalStorageDirectory(),
				"haibao");
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		// Naming files by milliseconds keeps repeated saves from overwriting each other, unless
		// two saves land in the same millisecond.
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// 其次把文件插入到系统图库
		try {
			// A failure to insert into MediaStore is only logged; the method still returns true,
			// because the file itself was written.
			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// 最后通知图库更新
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return true;
	}
}
