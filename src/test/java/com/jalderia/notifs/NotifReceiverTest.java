/*
 * Checks the two ways a push reaches the app under Robolectric. A Parse push broadcast must post
 * exactly one notification with the launcher icon. A Firebase message whose data map holds only a
 * body key must post none. Both tests read what was posted through the shadow NotificationManager.
 */
package com.jalderia.notifs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.jalderia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotifReceiverTest {

    @Test
    public void aPushIsShownWithTheAppIcon() {
        Context context = RuntimeEnvironment.getApplication();
        // what Parse's push service broadcasts to the app's receiver
        context.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(context.getPackageName())
                .putExtra("com.parse.Data", "{\"alert\":\"Training moved to 18:00\"}"));
        // Broadcasts are delivered on the main looper, so it is idled before the notification
        // manager is read; without this the receiver has not run yet and the list would be empty.
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(R.drawable.ic_launcher, shown.get(0).getSmallIcon().getResId());
    }

    @Test
    public void aFirebaseMessageWithoutItsDataShowsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric builds and creates the service, and the test calls its handler directly. The
        // looper is not idled afterwards, so the count covers what the handler posts at once.
        FirebaseNotif service = Robolectric.buildService(FirebaseNotif.class).create().get();
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("body", "Training moved to 18:00")));

        assertEquals(0, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size());
    }
}
