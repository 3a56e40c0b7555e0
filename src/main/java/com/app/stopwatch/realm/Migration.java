/*
 * Supplies Realm's migration callback, keeps a version number passed to the constructor, and can
 * look up a column index in a table by name.
 */
package com.app.stopwatch.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.internal.Table;

public class Migration implements RealmMigration {
    int newVersion;
    public Migration(int newVersion){
        this.newVersion = newVersion;
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

    }


    /**
     * Scans columns in order and returns the first exact name match, or -1 when none matches,
     * including a table with no columns.
     */
    private long getIndexForProperty(Table table, String columnName) {
        for (long i = 0; i < table.getColumnCount(); i++) {
            if (table.getColumnName(i).equals(columnName)) {
                return i;
            }
        }
        return -1;
    }
}
