/*
 * Singleton function returning a newly allocated, distinct Object on every call.
 */
package com.torritro.folderfan.common;

import kotlin.jvm.functions.Function0;

final class NewObjectFactory implements Function0<Object> {
    public static final NewObjectFactory INSTANCE = new NewObjectFactory();

    @Override
    public Object invoke() {
        return new Object();
    }
}
