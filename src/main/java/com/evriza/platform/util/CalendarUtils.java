package com.evriza.platform.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Date formatting and parsing with the default locale and time zone. Formatters are kept per
 * pattern and shared, so every method that uses one is synchronized.
 */
public class CalendarUtils {
    /**
     * The server's date-time text; shorter texts are read with the matching prefix of it.
     */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Map<String, SimpleDateFormat> formats = new HashMap<>();
    private static Calendar calendar = Calendar.getInstance();

    /**
     * Re-creates the shared calendar, e.g. after the default time zone changed.
     */
    public static synchronized void initCalendar() {
        calendar = Calendar.getInstance();
    }

    /**
     * Drops the cached formatters, so they are re-created with the current defaults.
     */
    public static synchronized void initDateFormat() {
        formats.clear();
    }

    private static SimpleDateFormat formatOf(String pattern) {
        SimpleDateFormat format = formats.get(pattern);
        if (format == null) {
            format = new SimpleDateFormat(pattern, Locale.getDefault());
            formats.put(pattern, format);
        }
        return format;
    }

    public static synchronized String format(long millis, String pattern) {
        return formatOf(pattern).format(new Date(millis));
    }

    public static String format(Calendar c, String pattern) {
        return format(c.getTimeInMillis(), pattern);
    }

    /**
     * "yyyy-MM-dd HH:mm", or "" for a time of 0 or less.
     */
    public static String format(long millis) {
        return millis > 0 ? format(millis, "yyyy-MM-dd HH:mm") : "";
    }

    /**
     * Null when the text is empty or does not match the pattern.
     */
    public static synchronized Date parseDate(String pattern, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return formatOf(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Calendar parse(String text, String pattern) {
        Date date = parseDate(pattern, text);
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /**
     * Reads "yyyy-MM-dd", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss"; 0 when the text is empty or
     * unreadable.
     */
    public static long toMillis(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0L;
        }
        text = text.trim();
        Date date = parseDate(DATE_TIME.substring(0, Math.min(text.length(), DATE_TIME.length())), text);
        return date == null ? 0L : date.getTime();
    }

    /**
     * The text re-written from one pattern into another; unchanged when it does not match.
     */
    public static String convertFormat(String text, String fromPattern, String toPattern) {
        Date date = parseDate(fromPattern, text);
        return date == null ? text : format(date.getTime(), toPattern);
    }

    public static Calendar addTime(Date date, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(field, amount);
        return c;
    }

    public static synchronized boolean isSameDay(long millis1, long millis2) {
        calendar.setTimeInMillis(millis1);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(millis2);
        return year == calendar.get(Calendar.YEAR) && day == calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static synchronized int getCurrentYear() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Zero-based, as Calendar.MONTH.
     */
    public static synchronized int getCurrentMonth() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.MONTH);
    }

    public static synchronized int getCurrentDay() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
