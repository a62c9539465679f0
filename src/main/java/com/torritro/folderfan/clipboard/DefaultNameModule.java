/*
 * Supplies the default shopping product name as a deferred function. The static method forwards to
 * the Companion, which wraps the given Resources in DefaultNameLambda. The string
 * shopping_product_default_name is read only when the function is invoked, and is read again on
 * every invocation.
 */
package com.torritro.folderfan.clipboard;

import android.content.res.Resources;

import com.torritro.promopromo.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public abstract class DefaultNameModule {
    public static final Companion Companion = new Companion();

    public static final Function0<String> provideDefaultName(Resources resources) {
        return Companion.provideDefaultName(resources);
    }

    public static final class Companion {
        private Companion() {}

        public final Function0<String> provideDefaultName(Resources resources) {
            return new DefaultNameLambda(resources);
        }
    }

    static final class DefaultNameLambda extends Lambda<String> implements Function0<String> {
        final Resources resources;

        @Override
        public final String invoke() {
            return resources.getString(R.string.shopping_product_default_name);
        }

        DefaultNameLambda(Resources resources) {
            super(0);
            this.resources = resources;
        }
    }
}
