// Stand-in for Realm's RealmMigration (io.realm): the schema upgrade hook a configuration can name.
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
