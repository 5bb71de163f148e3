package com.solratia.buyer.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换工具
 * <p>
 * The emoji table is the "emoji" asset (read by FileUtils), one emoji a line as
 * "drawable_name,[code]". getFileText loads it once; afterwards every known [code] in a text is
 * shown as its drawable.
 */
public class FaceConversionUtil {

	/** 表情在文字中的大小 (dp) */
	private static final int EMOJI_SIZE_DP = 20;

	private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

	/**
	 * True once the emoji table has been loaded.
	 */
	public static boolean hasInit = false;

	private static FaceConversionUtil mFaceConversionUtil;

	/** code -> drawable id, in file order */
	private volatile Map<String, Integer> emojiMap = new HashMap<String, Integer>();
	private volatile List<String> emojiCodes = new ArrayList<String>();

	private FaceConversionUtil() {
	}

	public static synchronized FaceConversionUtil getInstace() {
		if (mFaceConversionUtil == null) {
			mFaceConversionUtil = new FaceConversionUtil();
		}
		return mFaceConversionUtil;
	}

	/**
	 * 读取表情文件。Returns true when at least one emoji was loaded; lines naming no drawable are
	 * skipped.
	 */
	public boolean getFileText(Context context) {
		List<String> lines = FileUtils.getEmojiFile(context);
		if (lines == null) {
			return false;
		}
		Map<String, Integer> map = new HashMap<String, Integer>();
		List<String> codes = new ArrayList<String>();
		for (String line : lines) {
			int comma = line.indexOf(',');
			if (comma <= 0) {
				continue;
			}
			String drawableName = line.substring(0, comma).trim();
			String code = line.substring(comma + 1).trim();
			int resId = context.getResources().getIdentifier(drawableName, "drawable",
					context.getPackageName());
			if (resId != 0 && code.length() > 0 && !map.containsKey(code)) {
				map.put(code, resId);
				codes.add(code);
			}
		}
		emojiMap = map;
		emojiCodes = codes;
		hasInit = !codes.isEmpty();
		return hasInit;
	}

	/**
	 * 表情代码，按文件顺序
	 */
	public List<String> getEmojiCodes() {
		return Collections.unmodifiableList(emojiCodes);
	}

	/**
	 * @return the drawable of the code, or 0 when the code is not an emoji
	 */
	public int getEmojiResId(String code) {
		Integer resId = emojiMap.get(code);
		return resId != null ? resId : 0;
	}

	/**
	 * 将文字中的表情代码转换成表情图片. A null text gives an empty string.
	 */
	public SpannableString getExpressionString(Context context, String str) {
		SpannableString spannableString = new SpannableString(str != null ? str : "");
		Map<String, Integer> map = emojiMap;
		if (map.isEmpty()) {
			return spannableString;
		}
		int size = (int) (EMOJI_SIZE_DP * context.getResources().getDisplayMetrics().density);
		Matcher matcher = EMOJI_PATTERN.matcher(spannableString);
		while (matcher.find()) {
			Integer resId = map.get(matcher.group());
			if (resId == null) {
				continue;
			}
			Drawable drawable = context.getResources().getDrawable(resId);
			drawable.setBounds(0, 0, size, size);
			spannableString.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
}
