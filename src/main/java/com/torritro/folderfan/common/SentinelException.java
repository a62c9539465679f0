package com.torritro.folderfan.common;

/**
 * Shared marker throwable with a single instance.
 */
public final class SentinelException extends Throwable {

    /**
     * The private constructor keeps INSTANCE the only instance, so identity comparison is enough.
     */
    public static final SentinelException INSTANCE = new SentinelException();

    private SentinelException() {}
}
