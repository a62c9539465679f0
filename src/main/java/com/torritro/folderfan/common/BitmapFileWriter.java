/*
 * Singleton that writes a bitmap to a file as JPEG at quality 80 through an Okio buffered sink.
 */
package com.torritro.folderfan.common;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

public final class BitmapFileWriter {

    public static final BitmapFileWriter INSTANCE = new BitmapFileWriter();

    private BitmapFileWriter() {}

    public final void saveAsJpeg(Bitmap source, File file) throws IOException {

        BufferedSink sink = Okio.buffer(Okio.sink(file));

        boolean written = source.compress(Bitmap.CompressFormat.JPEG, 80, sink.outputStream());
        sink.flush();
        sink.close();
        // The compress result is checked only after flush and close, so the sink is released
        // before the IOException is thrown.
        if (!written) {
            throw new IOException("Bitmap could not be written");
        }
    }
}
