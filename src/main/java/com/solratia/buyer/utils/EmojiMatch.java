package com.solratia.buyer.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框表情过滤
 * <p>
 * Added to an EditText as a TextWatcher: emoji typed or pasted into it are taken out again at
 * once, and a toast says they are not supported. Emoji are the characters outside the Basic
 * Multilingual Plane (surrogate pairs) and the BMP pictograph, dingbat and joiner characters
 * listed in isEmoji.
 */
public class EmojiMatch implements TextWatcher {

	private Context mContext;
	private EditText mEditText;
	private boolean mDeleting;

	public EmojiMatch(Context context, EditText editText) {
		this.mContext = context;
		this.mEditText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each delete below calls the watchers again; those nested calls are skipped.
		if (mDeleting) {
			return;
		}
		boolean removed = false;
		mDeleting = true;
		// Deleting from the end keeps the indexes of the characters still to check.
		int i = s.length();
		while (i > 0) {
			int codePoint = Character.codePointBefore(s, i);
			int charCount = Character.charCount(codePoint);
			if (isEmoji(codePoint)) {
				s.delete(i - charCount, i);
				removed = true;
			}
			i -= charCount;
		}
		mDeleting = false;
		if (removed) {
			ShowToast.show(mContext, "暂不支持输入表情");
			// Puts the cursor at the end when the deletes left it outside the text.
			if (mEditText.getSelectionEnd() > s.length()) {
				mEditText.setSelection(s.length());
			}
		}
	}

	/**
	 * 判断是否为表情字符
	 */
	private static boolean isEmoji(int codePoint) {
		return Character.isSupplementaryCodePoint(codePoint)
				|| (codePoint >= 0x2300 && codePoint <= 0x23FF)   // 技术符号（⌚ ⏰ 等）
				|| (codePoint >= 0x2600 && codePoint <= 0x27BF)   // 杂项符号、装饰符号
				|| (codePoint >= 0x2B00 && codePoint <= 0x2BFF)   // 箭头、⭐ 等
				|| codePoint == 0x200D                            // 零宽连接符
				|| codePoint == 0x20E3                            // 键帽组合符
				|| (codePoint >= 0xFE00 && codePoint <= 0xFE0F);  // 变体选择符
	}
}
