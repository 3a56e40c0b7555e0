// Stand-in for Realm's RealmConfiguration (io.realm): names the in-process store that Realm.getInstance opens.
package io.realm;

public class RealmConfiguration {

    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {

        private String name;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        // an in-memory store is never reopened under another schema: no version to keep
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        // nor anything to migrate or delete
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
