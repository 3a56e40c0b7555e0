package com.jalderia.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {

    /** The app version name as six digits, two for each part: "5.3.2" gives "050302". */
    public static String getVersionFormatXXYYZZ(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        String[] parts = versionName.split("\\.");
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            result.append(String.format(java.util.Locale.US, "%02d", part));
        }
        return result.toString();
    }
}
