/*
 * Builds SpannableStrings that colour every regex match of each given pattern in a text. Both
 * methods make one span per match; the second widens each span by one character on both sides.
 */
package com.dratelor.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    /**
     * Each entry of forMatchStr is compiled as a regular expression, so metacharacters such as "."
     * or "(" act as regex syntax. An invalid pattern throws PatternSyntaxException. A null array
     * or text fails before any span is set.
     */
    public static SpannableString matcherSearchTitle(int color, String text, String[] forMatchStr) {
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; i < forMatchStr.length; i++) {
            Pattern pattern = Pattern.compile(forMatchStr[i]);
            Matcher matcher = pattern.matcher(spannableString);
            // A new ForegroundColorSpan is made per match because setting one span object again
            // would move it instead of adding a second. Spans from later patterns can overlap
            // earlier ones.
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Example: pattern "cam" in "my camera" matches 3 to 6 and colours 2 to 7, " came"; a match at
     * index 0 keeps start 0.
     */
    public static SpannableString specialMatcherSearchTitle(int color, String text, String[] forMatchStr) {
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; i < forMatchStr.length; i++) {
            Pattern pattern = Pattern.compile(forMatchStr[i]);
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                // widen the highlight by one character on each side, kept within the text
                int start = Math.max(0, matcher.start() - 1);
                int end = Math.min(spannableString.length(), matcher.end() + 1);
                spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
