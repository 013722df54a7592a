/*
 * Parses and formats dates with Locale.CHINA; strToDate returns null for null or unparseable text.
 */
package com.garnozo.swms.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static Date strToDate(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Text longer than 10 characters uses the date-time pattern, and anything shorter uses
            // the date-only one. A new formatter on each call avoids sharing a SimpleDateFormat,
            // which is not thread-safe.
            return new SimpleDateFormat(str.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getTime(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String getCurrentFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
