package com.galnefen.janchor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String formatDate2String(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String formatMs2String(long ms, String format) {
        return formatDate2String(new Date(ms), format);
    }

    public static String getDateTimeByFormatAndMs(long ms, String format) {
        return formatMs2String(ms, format);
    }

    public static String getCurrentTimeSpecifyFormat(String format) {
        return formatMs2String(System.currentTimeMillis(), format);
    }

    /**
     * Returns null when the text does not parse.
     */
    public static Date formatString2Date(String str, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Elapsed milliseconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String formatTime(long ms) {
        return CommonUtil.formatTime(ms);
    }

    public static long getCurrentTimeLong() {
        return System.currentTimeMillis();
    }

    /**
     * Current time as "yyyyMMddHHmmss", used for file names.
     */
    public static String getCurStartTime() {
        return getCurrentTimeSpecifyFormat("yyyyMMddHHmmss");
    }

    /**
     * The time one month before now, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getOneMonthTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        return formatDate2String(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Comment time for display from "yyyyMMddHHmmss": "HH:mm" today, "昨天 HH:mm" yesterday,
     * "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm".
     */
    public static String getComDateTimeStr(String time) {
        Date date = formatString2Date(time, "yyyyMMddHHmmss");
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if (cal.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return formatDate2String(date, "yyyy-MM-dd HH:mm");
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return formatDate2String(date, "HH:mm");
        }
        return days == 1 ? "昨天 " + formatDate2String(date, "HH:mm") : formatDate2String(date, "MM-dd HH:mm");
    }
}
