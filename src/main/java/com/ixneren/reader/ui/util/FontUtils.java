package com.ixneren.reader.ui.util;

import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Locale;

/** Text styles of the book lists: bold titles, number faces and scores ("8.5分"). */
public final class FontUtils {
    private FontUtils() {
    }

    private static void bold(TextView v) {
        if (v != null) {
            v.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    private static void number(TextView v) {
        if (v != null) {
            v.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        }
    }

    public static void applyBoldFont(TextView v) {
        bold(v);
    }

    public static void applyFont(TextView v) {
        bold(v);
    }

    public static void applyTitleStyle(TextView v) {
        bold(v);
    }

    public static void setTitleFont(TextView v) {
        bold(v);
    }

    public static void setTitleTypeface(TextView v) {
        bold(v);
    }

    public static void setTypeface(TextView v) {
        bold(v);
    }

    public static void applyTypeface(TextView v) {
        number(v);
    }

    public static void applyGradeStyle(TextView v) {
        number(v);
    }

    public static void setGradeFont(TextView v) {
        number(v);
    }

    public static void setNumberTypeface(TextView v) {
        number(v);
    }

    private static String score(float grade) {
        return String.format(Locale.US, "%.1f分", grade);
    }

    public static void setGrade(float grade, TextView v) {
        setRating(grade, v);
    }

    public static void setRating(float grade, TextView v) {
        if (v == null) {
            return;
        }
        number(v);
        v.setText(score(grade));
    }

    /** colorRes is a colour resource id. */
    public static void setScore(float grade, TextView v, int colorRes) {
        if (v == null) {
            return;
        }
        setRating(grade, v);
        v.setTextColor(v.getResources().getColor(colorRes));
    }
}
