package com.jalderia.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The runtime permissions the app needs to use the files and the phone book of the device, and the requests for them
 * (the answer comes to the activity's onRequestPermissionsResult).
 */
public class PermissionManager {

    private static final int REQUEST_READ_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 2;
    private static final int REQUEST_READ_CONTACTS = 3;

    /** 0: the files can be used; 2: the user must let the app read them; 3: the user must let it write them. */
    public static int needToAskPermissionsForFile(Activity activity) {
        if (!isGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return 2;
        }
        if (!isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return 3;
        }
        return 0;
    }

    public static void askPermissionToReadExternalStorage(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_READ_EXTERNAL_STORAGE);
    }

    public static void askPermissionToWriteExternalStorage(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_WRITE_EXTERNAL_STORAGE);
    }

    public static boolean canReadContacts(Activity activity) {
        return isGranted(activity, Manifest.permission.READ_CONTACTS);
    }

    public static void askPermissionToReadContacts(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
    }

    private static boolean isGranted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
