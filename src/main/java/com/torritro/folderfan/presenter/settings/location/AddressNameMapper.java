/*
 * Maps a LocationAddress to its name for an RxJava map step, using one shared stateless INSTANCE.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Function;

final class AddressNameMapper<T, R> implements Function {
        public static final AddressNameMapper INSTANCE = new AddressNameMapper();

        public final String apply(LocationAddress it) {
            return it.getName();
        }

        /**
         * Raw-type bridge for Function; it casts, so any other input type throws
         * ClassCastException.
         */
        @Override
        public Object apply(Object o) {
            return apply((LocationAddress) o);
        }
    }
