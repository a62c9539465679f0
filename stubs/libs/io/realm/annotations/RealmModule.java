// Stand-in for Realm Java's @RealmModule (its AAR holds only Android native code): names the model
// classes a RealmConfiguration's modules() allows.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {

    /** Allows every model class. */
    boolean allClasses() default false;

    /** The model classes allowed when allClasses is false. */
    Class<?>[] classes() default {};
}
