package com.ixneren.reader.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Search result text helpers: keyword colouring and short counts ("1.2万"). */
public final class KeywordHighlighter {
    private KeywordHighlighter() {
    }

    /** text with every occurrence of keyword (ignoring case) in color. */
    public static CharSequence highlight(int color, String text, String keyword) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString s = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return s;
        }
        String lower = text.toLowerCase();
        String key = keyword.toLowerCase();
        int from = 0;
        int i;
        while ((i = lower.indexOf(key, from)) >= 0) {
            s.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = i + key.length();
        }
        return s;
    }

    /** Counts of ten thousand and more as "N.N万", of a hundred million as "N.N亿"; others as given. */
    public static String formatCount(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        long n;
        try {
            n = Long.parseLong(count.trim());
        } catch (NumberFormatException e) {
            return count;
        }
        if (n >= 100000000L) {
            return new BigDecimal(n).divide(new BigDecimal(100000000L), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "亿";
        }
        if (n >= 10000L) {
            return new BigDecimal(n).divide(new BigDecimal(10000L), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万";
        }
        return String.valueOf(n);
    }
}
