/*
 * Strips leading whitespace only; trailing whitespace is kept.
 */
package com.garnozo.swms.util;

public class StringUtil {
    public static String trimLeft(String s) {
        return s.replaceAll("^\\s+", "");
    }
}
