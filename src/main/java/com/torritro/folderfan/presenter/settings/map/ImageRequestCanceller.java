/*
 * Closes a Fresco image data source when the Rx emitter that owns it is disposed, so an abandoned
 * icon load stops and releases its image references.
 */
package com.torritro.folderfan.presenter.settings.map;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

import io.reactivex.functions.Cancellable;

final class ImageRequestCanceller implements Cancellable {
    private final DataSource<CloseableReference<CloseableImage>> dataSource;

    ImageRequestCanceller(DataSource<CloseableReference<CloseableImage>> dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final void cancel() {
        // Closing cancels the request if it is still running and frees any result it holds.
        dataSource.close();
    }
}
