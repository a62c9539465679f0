// Stand-in for Realm Java's ImportFlag (its AAR holds only Android native code): options of
// copyToRealmOrUpdate. Without change listeners here, the flag changes nothing.
package io.realm;

public enum ImportFlag {
    /** Only write fields whose value differs; the stored result is the same either way. */
    CHECK_SAME_VALUES_BEFORE_SET
}
