package com.jalderia.util;

import com.jalderia.BuildConfig;

/**
 * Wrapper over android.util.Log: messages are written only in debug builds.
 */
public class Log {

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) android.util.Log.i(tag, msg);
    }
}
