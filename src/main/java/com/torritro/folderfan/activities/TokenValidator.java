/*
 * Checks the registration token read from the repository. A right holding a null or empty string
 * becomes a left with an "Empty registration token" exception, and any other input passes through
 * unchanged. DeviceRegistrationMapper relies on this so that registerDevice only sees a non-empty
 * token.
 */
package com.torritro.folderfan.activities;

import io.reactivex.functions.Function;

final class TokenValidator<T, R> implements Function {
    public final org.funktionale.either.Either<Throwable, String> apply(org.funktionale.either.Either<? extends Throwable, String> result) {
        org.funktionale.either.Either validated;
        // The token is only inspected when isRight() is true; otherwise the input is returned as is.
        if (result.isRight()) {
            String it = result.component2();
            boolean isEmpty;
            CharSequence charSequence = it;
            if (charSequence == null || charSequence.length() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }

            // For example, right("") returns a left holding the exception, while right("abc")
            // falls through and returns the same object.
            if (isEmpty) {
                validated = org.funktionale.either.Either.Companion.left(new Exception("Empty registration token"));
                return validated;
            }
        }

        validated = result;
        return validated;
    }

    @Override
    public Object apply(Object value) {
        return this.apply((org.funktionale.either.Either<? extends Throwable, String>) value);
    }

    public final static TokenValidator INSTANCE = new TokenValidator();
}
