/*
 * Sets up the application process at start-up: multidex, the Dagger component, Glide's view tag
 * id, Parse, a default notification channel and analytics. The Parse settings are read through
 * PropertiesFile. appComponent is built before the try block, so getAppComponent still returns a
 * component when the later setup fails. Failures in that setup are printed and do not stop the app
 * from starting.
 */
package com.jalderia;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.request.target.ViewTarget;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.dagger.AppComponent;
import com.jalderia.dagger.AppModule;
import com.jalderia.dagger.DaggerAppComponent;
import com.jalderia.util.PropertiesFile;
import com.parse.Parse;
import com.parse.ParseInstallation;

public class JaldeRia extends MultiDexApplication {
    private AppComponent appComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed before onCreate, so classes in the secondary dex files are available to
        // everything that runs after it.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = initDagger(this);
        // Glide stores its request under this id rather than in the plain view tag, which data
        // binding also uses.
        ViewTarget.setTagId(R.id.glide_tag);
        try {
            String ParseAppId = PropertiesFile.getProperty(this, "PARSE_APPLICATION_ID");
            String ParseKey = PropertiesFile.getProperty(this, "PARSE_CLIENT_KEY");
            String ParseServer = PropertiesFile.getProperty(this, "PARSE_SERVER_URL");
            Log.d("JaldeRia", "ParseAppId: " + ParseAppId);
            // Logs only whether the client key is set, never the key itself.
            Log.d("JaldeRia", "parseClientKey: " + (ParseKey != null ? "<set>" : "null"));
            Log.d("JaldeRia", "parseServer: " + ParseServer);
            Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(ParseAppId)
                .clientKey(ParseKey)
                .server(ParseServer)
                .build());

            // A nested try, so a failing installation update does not skip the channel and
            // analytics setup that follow.
            try {
                ParseInstallation installation = ParseInstallation.getCurrentInstallation();
                installation.put("GCMSenderId", "YOUR_GCM_SENDER_ID");
                installation.saveInBackground();
    
            } catch (Exception e) {
                e.printStackTrace();
            }

            PropertiesFile.getProperty(this, "FACEBOOK_APP_ID");

            createNotificationChannel();
            AnalyticsUtil.init(this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    protected AppComponent initDagger(JaldeRia application) {
        return DaggerAppComponent.builder()
                .appModule(new AppModule(application))
                .build();

    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Creates the "GeneralNotif" channel; on versions below API 26 there are no channels and
     * nothing is done.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String channelId = "GeneralNotif";
            String channelName = "GeneralNotification";
            String description = "Channel for general notifications";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(description);

            // Register the channel with the system
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

    }
}
