/*
 * Sends an in-app broadcast with action "stopwatch" whose extras say what was done, to which kind
 * of object and in which match, so receivers registered in the same process can react.
 */
package com.app.stopwatch.activity.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ContextUtil {
    public static void broadcastIntent(Context context,String action,String objectToUpdate,String matchId){
        Intent intent = new Intent();
        intent.setAction("stopwatch");
        intent.putExtra("actionOnBeans", action);
        intent.putExtra("objectToUpdate", objectToUpdate);
        intent.putExtra("matchId", matchId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }
}
