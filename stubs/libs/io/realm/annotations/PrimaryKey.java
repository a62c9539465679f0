// Stand-in for Realm Java's @PrimaryKey (its AAR holds only Android native code): the field whose
// value identifies a stored object; copyToRealmOrUpdate replaces the object with the same value.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
