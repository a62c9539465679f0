/*
 * An unchecked IllegalStateException subtype that adds no fields or message.
 */
package com.torritro.folderfan.common;

public final class LocationStateException extends IllegalStateException {
}
