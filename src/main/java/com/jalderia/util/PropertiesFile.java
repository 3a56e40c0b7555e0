package com.jalderia.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the app settings from the assets file app.properties.
 */
public class PropertiesFile {
    private static final String FILE_NAME = "app.properties";

    public static String getProperty(Context context, String key) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            properties.load(in);
        }
        return properties.getProperty(key);
    }
}
