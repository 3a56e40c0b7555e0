package com.jalderia.util;

import com.jalderia.util.interfaces.EmailRegexMatcher;

public class StringUtil {

    /** True when the string is null or has only blanks. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** The string, or "-" when it is empty. */
    public static String getValue(String s) {
        return isEmpty(s) ? "-" : s;
    }

    /** The number as text when it is positive, otherwise the given default text. */
    public static String getStringForIntOnlyPositive(int value, String defaultString) {
        return value > 0 ? String.valueOf(value) : defaultString;
    }

    public static String removeSpaces(String s) {
        return s.replaceAll("\\s+", "");
    }

    public static boolean validEmail(String email, EmailRegexMatcher matcher) {
        return isNotEmpty(email) && matcher.matches(email);
    }
}
