/*
 * The private constructor leaves INSTANCE as the only instance, so callers throw or compare that
 * one.
 */
package com.torritro.folderfan.common;

/**
 * Reported when a shopping list picked by its position is no longer there.
 */
public final class NoSuchListError extends Throwable {

    public static final NoSuchListError INSTANCE = new NoSuchListError();

    private NoSuchListError() {}
}
