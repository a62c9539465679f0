/*
 * Shared singleton Throwable; the private constructor allows no other instance.
 */
package com.torritro.folderfan.common;

public final class Cancellation extends Throwable {
    public static final Cancellation INSTANCE = new Cancellation();

    private Cancellation() {}
}
