/*
 * Opens the app's Realm by initialising Realm with the context, then opening a named file at
 * schema version 0.
 */
package com.app.stopwatch.realm;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmAdaptor {


    public static Realm getInstance(Context context)   {

        Realm.init(context);

        RealmConfiguration mRealmConfig = new RealmConfiguration.Builder()
                .name("Team.realm")

                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded()
                .build();
        return Realm.getInstance(mRealmConfig);
    }

}
