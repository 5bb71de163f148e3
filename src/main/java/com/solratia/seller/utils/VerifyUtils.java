/*
 * Checks form input for a phone number and an ID card number, showing a toast for the first rule
 * broken and returning false. isMobile accepts any non-empty string of exactly 11 characters,
 * without checking that they are digits.
 */
package com.solratia.seller.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyUtils {

    /**
     * 验证手机
     *
     * @param mobile
     * @return
     */
    public static boolean isMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ShowToast.show(UIUtils.getContext(), "请填写手机号码");
            return false;
        } else if (mobile.length() != 11) {
            ShowToast.show(UIUtils.getContext(), "请填写正确的手机号码");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 验证身份证号码
     *
     * @param str_idcard
     * @return
     */
    public static boolean IsIDcard(String str_idcard)
    {
        // An empty or null value gets its own message before the pattern check.
        if ((str_idcard == null) || (str_idcard.equals("")))
        {
            ShowToast.show(UIUtils.getContext(), "请填写身份证号码");
            return false;
        }

        // The pattern wants exactly 18 characters: a non-zero first digit and five more, a
        // four-digit year starting 1 to 9, a month, a day, three digits and a final digit or x/X.
        // Only this shape is checked.
        String regular = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|x|X)" +
                "$";
        Pattern pattern = Pattern.compile(regular);
        Matcher matcher = pattern.matcher(str_idcard);
        boolean isMatch = matcher.matches();

        if (isMatch)
        {
            return true;
        }
        else
        {
            // Any string that does not match the whole pattern gets this single message, whichever
            // part failed.
            ShowToast.show(UIUtils.getContext(),"请填写正确的身份证号码");
            return false;
        }

    }

}
