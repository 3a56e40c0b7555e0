/*
 * Handles Firebase Cloud Messaging messages by reading a JSON string stored under the "data" key
 * and posting a system notification built from it. The JSON must hold "alert", which becomes the
 * expanded body text, and may hold "title", which otherwise defaults to the app name. Tapping the
 * notification opens JaldeRiaActivity in a fresh task. Messages without "data", or whose JSON
 * fails to parse or lacks "alert", produce no notification; the parse error is printed.
 */
package com.jalderia.notifs;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.util.Log;
import com.jalderia.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseNotif extends FirebaseMessagingService {

    /**
     * Starts at 1 and rises by one after each posted notification, so notifications from one
     * process get distinct IDs and do not replace each other; the count restarts at 1 with a new
     * process.
     */
    private static int notifId = 1;
    /**
     * On Android 8 and later a notification appears only if a channel with this ID has been
     * registered.
     */
    public static final String GENERAL_NOTIF_CHANNEL_ID = "GeneralNotif";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FirebaseNotif", ">>>>>>>>>>>>>>Notif received");
        Log.d("FirebaseNotif", ">>>>>>>>>>>>>>remoteMessage " + remoteMessage.getNotification());
        Log.d("FirebaseNotif", ">>>>>>>>>>>>>>remoteMessage " + remoteMessage.getData());

        //On click of notification it redirect to this Activity
        Intent intent = new Intent(this, JaldeRiaActivity.class);
        // Together these flags make the activity the root of a new task, finishing whatever the
        // app's task held before.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |//Start in a new task
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);//Clear any existing task
        // FLAG_ONE_SHOT lets this PendingIntent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Log.d("FirebaseNotif", ">>>>>>>>>>>>>>remoteMessage.getData().get(\"title\")" + remoteMessage.getData().toString());
        Log.d("FirebaseNotif", ">>>>>>>>>>>>>>remoteMessage.getData().get(\"body\")" + remoteMessage.getData().get("body"));

        try {

            // Without the "data" key there is nothing to show, so the method returns before
            // building anything.
            if (remoteMessage.getData().get("data") == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject(remoteMessage.getData().get("data"));
            // getString throws JSONException when "alert" is absent, which jumps to the catch
            // block and skips the notification.
            String text = jsonObject.getString("alert");
            String title = getString(R.string.app_name);

            if (jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }
            Log.d("FirebaseNotif", ">>>>>>>>>>>>>>text" + text);
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, GENERAL_NOTIF_CHANNEL_ID)
                            .setSmallIcon(R.drawable.push_icon)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(text))
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT);
            // An empty title falls back to the app name. For example, {"alert":"Hi","title":""}
            // shows the app name above "Hi".
            if (StringUtil.isNotEmpty(title)) {
                notificationBuilder.setContentTitle(title);
            } else {
                notificationBuilder.setContentTitle(getString(R.string.app_name));
            }

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The current counter value is used first and then incremented. For example, the first
            // message posts ID 1 and leaves the counter at 2.
            notificationManager.notify(notifId/* ID of notification */, notificationBuilder.build());
            notifId++;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
