/*
 * Extends the Parse push receiver to log incoming broadcasts. After Parse's own push handling
 * finishes, it also presents a Facebook notification card whenever the push extras describe one,
 * with JaldeRiaActivity as the target.
 */
package com.jalderia.notifs;

import android.content.Context;
import android.content.Intent;

import com.facebook.notifications.NotificationsManager;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.util.Log;
import com.parse.ParsePushBroadcastReceiver;

public class NotifReceiver extends ParsePushBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.d("NotifReceiver", "***************onReceive");
    }

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        Log.d("NotifReceiver", "***************onPushReceive");
        super.onPushReceive(context, intent);

        // The card is shown only when the extras carry card content.
        if (NotificationsManager.canPresentCard(intent.getExtras())) {
            NotificationsManager.presentNotification(
                    context,
                    intent.getExtras(),
                    new Intent(context, JaldeRiaActivity.class));
        }
    }

}
