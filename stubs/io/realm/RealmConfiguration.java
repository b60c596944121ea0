// Stand-in for Realm's io.realm.RealmConfiguration: names the store file.
package io.realm;

public class RealmConfiguration {

    final String name;

    RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {
        /**
         * Stays null when not set, unlike Realm's default name of default.realm.
         */
        private String name;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
