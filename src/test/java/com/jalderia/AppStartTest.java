/*
 * Checks the app's entry points: the launcher intent, and push payloads that reach the app either
 * through the Firebase messaging service or as a Parse broadcast. Results are read back through
 * Robolectric shadows: the next started activity, the notification manager's posted notifications
 * and the intent held by a notification's pending intent. The helpers for opening screens, signing
 * up, creating a team and idling come from the inherited base class.
 */
package com.jalderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.jalderia.notifs.FirebaseNotif;
import com.jalderia.ui.home.coach.HomePageActivity;
import com.jalderia.ui.signup.AccessScreensTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AccessScreensTestBase {

    @Test
    public void theAppStartsAtItsWelcomeScreenAndASignedInUserAtHisHome() throws Exception {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher entry must be JaldeRiaActivity, because both tests that follow open that
        // activity with this intent.
        assertEquals(JaldeRiaActivity.class.getName(), launcher.getComponent().getClassName());
        JaldeRiaActivity welcome = open(JaldeRiaActivity.class, launcher);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.btnSignUp).getVisibility());
        // With no user signed in, the welcome screen starts no other activity and stays as the
        // first screen.
        assertEquals(null, shadowOf(welcome).peekNextStartedActivity());

        signUpCoach();
        createTeam("Lions");
        // The same launcher intent, opened again once a coach with a team exists, has to hand over
        // to the coach's home screen.
        JaldeRiaActivity start = open(JaldeRiaActivity.class, launcher);
        assertEquals(HomePageActivity.class.getName(), waitForNextScreen(start));
    }

    @Test
    public void aPushMessageBecomesANotificationThatOpensTheApp() {
        HashMap<String, String> data = new HashMap<>();
        // The message data holds a single "data" key whose value is a JSON string; its "title"
        // becomes the notification title and its "alert" the expanded text.
        data.put("data", "{\"alert\": \"Training moved to 6 pm\", \"title\": \"Coach\"}");
        // The service is created by Robolectric, but the message is passed to onMessageReceived
        // directly instead of arriving from Firebase.
        Robolectric.buildService(FirebaseNotif.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, so a message that posted twice, or posted nothing,
        // fails here.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Coach", notification.extras.getString(Notification.EXTRA_TITLE));
        // The alert is looked for in the big-text extra, which is filled only when the
        // notification uses an expanded text style.
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString().contains("6 pm"));
        ShadowPendingIntent pending = shadowOf(notification.contentIntent);
        // Tapping the notification must lead to JaldeRiaActivity, the same entry point that the
        // launcher uses.
        assertEquals(JaldeRiaActivity.class.getName(), pending.getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aParsePushBecomesANotification() {
        // Limiting the broadcast to the app's own package means only the app's receivers get it;
        // the payload travels under the "com.parse.Data" extra.
        Intent push = new Intent("com.parse.push.intent.RECEIVE").setPackage(context.getPackageName());
        push.putExtra("com.parse.Data", "{\"alert\": \"Match moved to Sunday\", \"title\": \"Lions\"}");
        context.sendBroadcast(push);
        // The broadcast is delivered on the main looper, so the looper has to be idled before the
        // notification manager is checked.
        idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Lions", notification.extras.getString(Notification.EXTRA_TITLE));
    }
}
