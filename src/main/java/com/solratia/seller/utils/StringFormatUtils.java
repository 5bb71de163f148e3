/*
 * Formats dates, masked phone numbers and resource-based text for display. Date methods build a
 * new SimpleDateFormat per call with a locale read once, and the Long overloads turn null into an
 * empty string. getColorStr colours the first occurrence of a substring, and xmlStrFormat fills a
 * string resource's placeholder and can colour the inserted value through it. The remaining
 * helpers strip img tags or add a leading zero to decimals.
 */
package com.solratia.seller.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatUtils {

    /**
     * Read once when the class loads, so a later change to the default locale does not reach these
     * formatters.
     */
    private static Locale locale =  Locale.getDefault();

    /**
     * 年月日
     *
     * @param date Date
     * @return 2016-08-08
     */
    public static String formatYMD(Date date) {
        // A new formatter on every call means no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",locale);
        return df.format(date);
    }

    /**
     * 年月
     *
     * @param date Date
     * @return 2016-08
     */
    public static String formatYM(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM",locale);
        return df.format(date);
    }

    /**
     * 年月日时分秒
     *
     * @param date
     * @return 2016-08-08 10:10:10
     */
    public static String formatHMS(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",locale);
        return df.format(date);
    }

    /**
     * 年月日时分
     *
     * @param date
     * @return 2016.08.08 10:10
     */
    public static String formatYMDHM(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm",locale);
        return df.format(date);
    }

    /**
     * 年月日时分
     *
     * @param date
     * @return 2016-08-08 10:10
     */
    public static String formatYMDHM2(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm",locale);
        return df.format(date);
    }

    /**
     * 年月日
     *
     * @param millisecond
     * @return 2016-08-08
     */
    public static String formatYMD(Long millisecond) {
        // A null Long returns "" before new Date would fail when unboxing it.
        return millisecond == null ? "" : formatYMD(new Date(millisecond));
    }

    /**
     * 年月
     *
     * @param millisecond
     * @return 2016-08
     */
    public static String formatYM(Long millisecond) {
        return millisecond == null ? "" : formatYM(new Date(millisecond));
    }

    /**
     * 年月日时分
     *
     * @param millisecond
     * @return 2016.08.08 10:10
     */
    public static String formatYMDHM(Long millisecond) {
        return millisecond == null ? "" : formatYMDHM(new Date(millisecond));
    }

    /**
     * 年月日时分秒
     *
     * @param millisecond
     * @return 2016-08-08 10:10:10
     */
    public static String formatHMS(Long millisecond) {
        return millisecond == null ? "" : formatHMS(new Date(millisecond));
    }

    /**
     * 手机号码格式化(188****8888)
     *
     * @param mobile
     * @return
     */
    public static String formatMobileStr(String mobile) {
        String mobileStr = "";
        // Shorter or empty input returns "" and is not shown unmasked.
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 8) {
            StringBuffer buffer = new StringBuffer(mobile);
            // Characters at indices 3 to 6 become stars, e.g. "13812345678" gives "138****5678".
            buffer.replace(3, 7, "****");
            mobileStr = buffer.toString();
        }
        return mobileStr;
    }

    public static SpannableString getColorStr(String content, String colorStr, int color) {
        SpannableString str = new SpannableString(content);
        // colorStr must occur in content; otherwise start is -1 and setSpan rejects the range.
        // Only the first occurrence gets the colour.
        int start = content.indexOf(colorStr);
        int end = start + colorStr.length();
        str.setSpan(new ForegroundColorSpan(UIUtils.getColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    public static SpannableString xmlStrFormat(String content, int id) {
        // -1 is the marker for "no colour" in the three-argument version.
        return xmlStrFormat(content, id, -1);
    }

    public static SpannableString xmlStrFormat(String content, int id, int colorId) {
        SpannableString spannableString;
        if (TextUtils.isEmpty(content)) {
            spannableString = new SpannableString("");
        } else {
            // The resource must hold a %s placeholder, e.g. a template "Total %s items" with "3"
            // gives "Total 3 items". The colour then goes to the first "3" in the whole result,
            // which may sit in the template text.
            String str = String.format(UIUtils.getString(id), content);
            if (colorId != -1) {
                spannableString = getColorStr(str, content, colorId);
            } else {
                spannableString = new SpannableString(str);
            }
        }
        return spannableString;
    }

    /**
     * The lazy .*? stops at the first "/>" after "<img", so adjacent tags are removed one by one.
     * The dot does not match line breaks, so a tag split across lines is left in place.
     */
    private static final String imgRegex = "<img.*?/>";

    public static String trimImageUrl(String content) {
        Pattern pattern = Pattern.compile(imgRegex);
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return content.replaceAll(imgRegex, "");
        } else {
            return content;
        }
    }

    /**
     * ".5" becomes "0.5"; points must not be null.
     */
    public static String formatPoint(String points) {
        if (points.startsWith(".")) {
            return "0" + points;
        }
        return points;
    }
}
