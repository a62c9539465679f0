package com.torritro.folderfan.activities;

import io.reactivex.functions.Function;

final class TokenValidator<T, R> implements Function {
    /**
     * Turns a null or zero-length token into an error value holding "Empty registration token".
     * Anything else is returned unchanged.
     */
    public final l.b.a.a<Throwable, String> apply(l.b.a.a<? extends Throwable, String> result) {
        l.b.a.a validated;
        // The token is only inspected when a() is true; otherwise the input is returned as is.
        if (result.a()) {
            String it = result.d();
            boolean isEmpty;
            CharSequence charSequence = it;
            if (charSequence == null || charSequence.length() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }

            if (isEmpty) {
                validated = l.b.a.a.a_4.a(new Exception("Empty registration token"));
                return validated;
            }
        }

        validated = result;
        return validated;
    }

    @Override
    public Object apply(Object value) {
        return this.apply((l.b.a.a<? extends Throwable, String>) value);
    }

    public final static TokenValidator INSTANCE = new TokenValidator();
}
