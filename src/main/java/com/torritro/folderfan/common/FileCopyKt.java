/*
 * Copies one file to another through buffered Okio streams. Returns true on success, and logs the
 * error and returns false when opening, reading or writing fails.
 */
package com.torritro.folderfan.common;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import timber.log.Timber;

public final class FileCopyKt {

    public static final boolean copyFile(File file, File dst) {
        try {
            Source source = null;
            BufferedSink sink = null;
            try {
                source = Okio.buffer(Okio.source(file));
                sink = Okio.buffer(Okio.sink(dst));
                sink.writeAll(source);
                sink.flush();
                return true;
            } catch (IOException e) {
                Timber.e(e, "Failed to copy file '" + file + "' to '" + dst + "'");
            } finally {
                if (source != null) {
                    source.close();
                }
                if (sink != null) {
                    sink.close();
                }
            }
            return false;
        } catch (IOException e) {
            // Failures while closing propagate unchecked
            throw sneakyThrow(e);
        }
    }

    /**
     * T is erased, so the cast never checks anything and the checked exception is thrown unchanged
     * without a throws clause. The RuntimeException return type only exists so callers can write
     * "throw sneakyThrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
