package com.ixneren.reader.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date parsing, formatting and day arithmetic. */
public final class DateUtil {
    private static final String[] KNOWN_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd"};

    private DateUtil() {
    }

    /** Parses text with pattern; null when it does not match. */
    public static Date parseDate(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date parseAny(String text) {
        for (String f : KNOWN_FORMATS) {
            Date d = parseDate(text, f);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    /** The time of a date-time text in pattern, in ms; 0 when it does not parse. */
    public static long parseTime(String text, String pattern) {
        return parseToMillis(text, pattern);
    }

    public static long parseToMillis(String text, String pattern) {
        Date d = parseDate(text, pattern);
        return d == null ? 0L : d.getTime();
    }

    /** Reformats a date text of a usual form with pattern; "" when it does not parse. */
    public static String formatDate(String text, String pattern) {
        Date d = parseAny(text);
        return d == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    private static Calendar dayStart(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Whole days from start to end (negative when end is earlier). */
    public static int daysBetween(Date start, Date end) {
        long ms = dayStart(end).getTimeInMillis() - dayStart(start).getTimeInMillis();
        return (int) Math.round(ms / (24.0 * 60 * 60 * 1000));
    }

    /** True when today is a later day than before. */
    public static boolean isNewDay(Date before, Date today) {
        if (before == null || today == null) {
            return true;
        }
        return daysBetween(before, today) > 0;
    }

    public static boolean isAfter(Date date, Date other) {
        return date != null && other != null && date.after(other);
    }

    /** Age in full years at today. */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTime(birthday);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < b.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == b.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
