package com.jalderia.util;

public class LocaleUtils {

    /**
     * True when the country of the locale (as Locale.toString(), e.g. "en_US") measures in
     * inches and pounds: United States, Liberia, Myanmar.
     */
    public static boolean useImperialSystem(String locale) {
        String[] parts = locale.split("_");
        if (parts.length < 2) return false;
        String country = parts[1];
        return country.equals("US") || country.equals("LR") || country.equals("MM");
    }
}
