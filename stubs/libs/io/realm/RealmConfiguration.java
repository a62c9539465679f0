// Stand-in for Realm Java's RealmConfiguration (its AAR holds only Android native code): which
// in-memory store a Realm opens (by name), its schema version, migration and allowed model classes.
package io.realm;

import io.realm.annotations.RealmModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RealmConfiguration {

    final String name;
    final long schemaVersion;
    final RealmMigration migration;
    /** The model classes the modules allow; null allows all. */
    final Set<Class<?>> schemaClasses;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        schemaClasses = builder.schemaClasses;
    }

    /**
     * Offers only these four settings, without Realm's inMemory, encryptionKey or
     * deleteRealmIfMigrationNeeded.
     */
    public static class Builder {

        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private Set<Class<?>> schemaClasses;

        /**
         * Makes no init check, whereas Realm's Builder throws IllegalStateException before
         * Realm.init has run; here getInstance throws instead.
         */
        public Builder() {
        }

        /** The store's name; Realms opened with the same name share their objects. */
        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        /**
         * Limits the model classes to those the modules name. Each module's class must carry
         * {@link RealmModule}; one with allClasses set allows every class.
         */
        public Builder modules(Object baseModule, Object... additionalModules) {
            List<Object> modules = new ArrayList<>();
            modules.add(baseModule);
            if (additionalModules != null) {
                modules.addAll(Arrays.asList(additionalModules));
            }
            Set<Class<?>> classes = new HashSet<>();
            boolean all = false;
            for (Object module : modules) {
                RealmModule annotation = module == null ? null : module.getClass().getAnnotation(RealmModule.class);
                if (annotation == null) {
                    throw new IllegalArgumentException(module + " is not a RealmModule. Add @RealmModule to the class definition.");
                }
                all |= annotation.allClasses();
                classes.addAll(Arrays.asList(annotation.classes()));
            }
            schemaClasses = all ? null : Collections.unmodifiableSet(classes);
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
