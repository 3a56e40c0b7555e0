/*
 * Runs a foreground stopwatch for one live match stored in Realm. onStartCommand reads the match
 * id from the "id" extra, loads that match and shows the foreground notification; the first start
 * also schedules a one-second Timer. Each tick is posted to a Handler, where it adds one second to
 * the match time inside a Realm transaction, formats it as mm:ss, broadcasts it with action
 * "com.timer" and refreshes the notification. onDestroy stops the timer and any queued ticks, then
 * stamps the match interval with the current time.
 */
package com.app.stopwatch.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.app.stopwatch.R;
import com.app.stopwatch.helper.ObjectParse;
import com.app.stopwatch.realm.RealmHelper;
import com.app.stopwatch.realm.model.LiveMatch;

import io.realm.Realm;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class StopWatchservice extends Service {

    /**
     * Serves as both the notification id and the PendingIntent request code, so every rebuild
     * replaces the same notification and the same pending intent.
     */
    private static final int NOTIF_ID = 1;
    public static final String KEY_MATCH = "matchId";
    public static final String KEY_COUNT = "Count";
    public static final String KEY_TIME = "time";
    public static final String KEY_ACTION = "time";
    public static final String KEY_OBJECT = "Object";

    private String session_id;
    private LiveMatch liveMatch;
    private RealmHelper realmHelper;
    private String TAG = StopWatchservice.class.getSimpleName();
    /**
     * Created on the thread that builds the service, normally the main thread, which is also where
     * onStartCommand loads liveMatch; Realm objects can only be used on the thread that read them.
     */
    private Handler mHandler = new Handler();
    private Timer mTimer = null;
    public static final long NOTIFY_INTERVAL = 1000;

    /**
     * Action of the tick broadcasts; a receiver filters on it and reads the formatted time from
     * the KEY_TIME extra.
     */
    public static String str_receiver = "com.timer";
    private Intent intent;

    public StopWatchservice() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        realmHelper = new RealmHelper(this);
        mTimer = new Timer();
        intent = new Intent(str_receiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The "id" extra must be present; it keys the Realm lookup here, in onDestroy and in the
        // notification's launch intent.
        session_id = intent.getExtras().getString("id");
        Log.e(TAG, "onStartCommand:" + session_id);
        // the first start begins the ticks: they reach the handler once liveMatch is loaded below
        if (liveMatch == null) {
            mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(), 0, NOTIFY_INTERVAL);
        }
        // Reloaded on every start, so a later start with another id switches the already running
        // ticks to that match without adding a second timer.
        liveMatch = realmHelper.getLiveMatches(session_id);
        startForeground();

        // a restart after the process was killed gets this intent again, with the match id
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            Log.e(TAG, "onDestroy id =>" + session_id);
            mTimer.cancel();
            mTimer.purge();
            mHandler.removeCallbacksAndMessages(null);
            // Runs after the timer and queued posts are cleared, so no tick can overwrite this
            // final timestamp; any failure is only printed.
            realmHelper.getRealmObject().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realmHelper.getLiveMatches(session_id).setInterval(System.currentTimeMillis());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fn_update(String time) {
        Log.e("Timer Update", session_id + "-->" + time);
        // The Intent created in onCreate is reused, so each tick overwrites its time extra before
        // sending it.
        this.intent.putExtra(KEY_TIME, time);
        sendBroadcast(intent);
    }

    private void startForeground() {

        try {
            // Starts with empty title and text; the first tick fills them in through
            // updateNotification.
            startForeground(NOTIF_ID, getMyActivityNotification("", ""));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Notification getMyActivityNotification(String text, String title) {
        // The PendingIntent to launch our activity if the user selects
        // this notification

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String package_name = getPackageName();
        Intent appIntent = this.getPackageManager().getLaunchIntentForPackage(package_name);
        // The launch intent carries a detached copy of the match serialized to a string, the
        // "stopwatch" marker and the match id; FLAG_UPDATE_CURRENT replaces these extras on every
        // rebuild.
        appIntent.putExtra(KEY_OBJECT, ObjectParse.ObjectToString(realmHelper.getRealmObject().copyFromRealm(realmHelper.getLiveMatches(session_id))));
        appIntent.putExtra(KEY_ACTION, "stopwatch");
        appIntent.putExtra(KEY_MATCH, session_id);
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIF_ID,
                appIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String NOTIFICATION_CHANNEL_ID = "StopWatch"; //Default Channel
        // The channel is created on each build; creating one with an existing id does not add a
        // duplicate.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = "watch";// The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
            notificationChannel.setDescription("watch");
            notificationChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The text argument becomes the content title and the title argument becomes the body
        // line.
        return new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(text)
                .setContentText(title)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setOnlyAlertOnce(true)
                .build();
    }

    private void updateNotification(String s) {

        // Builds a title such as "Home(2) vs Away(1)": the first count is the size of the goals
        // list, the second the stored opponent goal number.
        Notification notification = getMyActivityNotification(liveMatch.getTeam1().toString() + "(" + liveMatch.getGoals().size() + ") vs " + liveMatch.getTeam2()
                + "(" + liveMatch.getOpponent_team_goals() + ")", s);
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        // Build the notification and post it
        mNotifyMgr.notify(NOTIF_ID, notification);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not supported; the service is only started.
        return null;
    }

    class TimeDisplayTimerTask extends TimerTask {

        @Override
        public void run() {

            // hand the tick over to the handler's thread
            mHandler.post(new Runnable() {

                @Override
                public void run() {

                    Log.e("mHandler", "mHandler");
                    try {
                        realmHelper.getRealmObject().executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {

                                liveMatch.setInterval(System.currentTimeMillis());
                                // Adds a fixed 1000 ms per tick rather than measured elapsed time,
                                // and records the wall-clock time of this tick as the interval.
                                liveMatch.setMatch_time(liveMatch.getMatch_time() + 1000L);
                            }
                        });

                        realmHelper.addMatch(liveMatch);

                        Long totalTime = liveMatch.getMatch_time();
                        Long minutes = TimeUnit.MILLISECONDS.toMinutes(liveMatch.getMatch_time());
                        // For 65,000 ms, minutes is 1 and seconds is (65,000 + 3,600,000) / 1000 %
                        // 60 = 3665 % 60 = 5, giving "01:05"; the added hour is 3600 s, a multiple
                        // of 60, so it leaves the seconds unchanged, and minutes are not wrapped,
                        // so 62 minutes shows as "62:00".
                        Long seconds = (totalTime + TimeUnit.HOURS.toMillis(1)) / 1000 % 60;
                        String formated = String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
                        fn_update(formated);
                        updateNotification(formated);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure in a tick stops the timer for good, while the service and
                        // its notification stay up.
                        mTimer.cancel();
                        mTimer.purge();
                    }
                }
            });
        }
    }
}
