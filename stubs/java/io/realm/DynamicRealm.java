// Stand-in for Realm's DynamicRealm (io.realm): the store handle RealmMigration.migrate receives; the app's migration reads nothing from it.
package io.realm;

public class DynamicRealm {
}
