/*
 * String helpers: formatting to fixed decimal places, keeping only digits and dots, and masking
 * the middle of a text.
 */
package app.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 *
 * 文本格式器
 *
 */

public class TextFormat {

    /**
     * 格式化十進制精度
     *
     * @param val：值
     * @param prec：精度
     */

    public static String formatDecimal(double val, int prec) {

        // The int cast truncates toward zero, so 3.7 and -3.7 give "3" and "-3".
        if (prec <= 0) {
            return String.valueOf((int) val);
        }
        // The pattern "0.00" for prec 2 pads with zeros, so 1.5 gives "1.50"; DecimalFormat uses
        // the default locale's separator and half-even rounding.
        StringBuilder fmt = new StringBuilder("0.");
        for (int i = 0; i < prec; i++) {
            fmt.append("0");
        }
        return new DecimalFormat(fmt.toString()).format(val);
    }

    /**
     * 从字符串获取数字
     *
     * @param s：字符串
     */

    public static String digitsOnly(String s) {
        if (s == null) {
            return "";
        }
        s = s.trim();
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Keeps ASCII digits and dots without checking that the result is a number: " v1.2.3a
            // " gives "1.2.3", and "-5" loses its sign.
            if ((s.charAt(i) >= '0' && s.charAt(i) <= '9') || s.charAt(i) == '.') {
                sb.append(s.charAt(i));
            }
        }
        return sb.toString();
    }

    public static String maskMiddle(String text, int prefix, int suffix) {
        // Empty input, a negative count, or nothing left to mask returns text unchanged. For
        // example, "abcdefgh" with 2 and 2 gives "ab****gh".
        if (!TextUtils.isEmpty(text) && (prefix >= 0) && (suffix >= 0) && ((prefix + suffix) < text.length())) {
            StringBuilder sb = new StringBuilder(text);
            // Replaces each position from prefix up to the length minus suffix, one character at a
            // time.
            for (int i = prefix; i < text.length() - suffix; i++) {
                sb.replace(i, i + 1, "*");
            }
            return sb.toString();
        }
        return text;
    }
}
