/*
 * Loads images through the Fresco pipeline and exposes them as cold RxJava Observables, so each
 * subscription starts a new request. One kind emits a decoded image reference. The other writes
 * the decoded bitmap to a JPEG file and emits that file. Subscription runs on the injected io
 * scheduler, and Fresco callbacks run on a private executor. Disposing a subscription closes its
 * data source.
 */
package com.torritro.folderfan.common;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.PriorityThreadFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Wraps Fresco image pipeline requests as Observables. Both fetch methods pass their stream
 * through mapToEitherWithErrorObservable, so callers receive Either values.
 */
public final class ImageRepository {

    /**
     * Root directory under which fetchImageFile creates temp/ and writes its JPEG files.
     */
    private final File cacheDir;
    private final SchedulerProvider schedulerProvider;
    /**
     * Shared by every request from this instance; Fresco invokes the subscribers here, so all
     * emitter calls happen on these two threads rather than on the io scheduler.
     */
    private final Executor executor;

    public ImageRepository(File cacheDir, SchedulerProvider schedulerProvider) {
        this.cacheDir = cacheDir;
        this.schedulerProvider = schedulerProvider;
        // Two threads running at background priority
        this.executor = Executors.newFixedThreadPool(2, new PriorityThreadFactory(10));
    }

    /**
     * Emits the decoded image reference; downstream receives a CloseableReference and, by Fresco's
     * rules, must close it to release the image.
     */
    public final Observable<org.funktionale.either.Either<Throwable, CloseableReference<CloseableImage>>> fetchImage(final Uri uri) {
        Observable<CloseableReference<CloseableImage>> observable = Observable.create(
                new ObservableOnSubscribe<CloseableReference<CloseableImage>>() {
                    @Override
                    public void subscribe(ObservableEmitter<CloseableReference<CloseableImage>> emitter) {
                        ImageRequest request = ImageRequest.fromUri(uri);
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        final DataSource<CloseableReference<CloseableImage>> dataSource;
                        // On a bitmap memory cache hit, fetchImageFromBitmapCache serves the
                        // request without going to disk or network; otherwise the full fetch and
                        // decode path runs.
                        if (imagePipeline.isInBitmapMemoryCache(request)) {
                            dataSource = imagePipeline.fetchImageFromBitmapCache(request, null);
                        } else {
                            dataSource = imagePipeline.fetchDecodedImage(request, null);
                        }
                        // The Disposable ties the Rx subscription to the data source: dispose
                        // closes it, and isDisposed reports true once it is closed.
                        dataSource.subscribe(new ImageDataSubscriber(emitter), executor);
                        emitter.setDisposable(new Disposable() {

                            @Override
                            public boolean isDisposed() {
                                return dataSource.isClosed();
                            }

                            @Override
                            public void dispose() {
                                dataSource.close();
                            }
                        });
                    }
                }).subscribeOn(schedulerProvider.ioScheduler());

        return EitherRxKt.mapToEitherWithErrorObservable(observable);
    }

    public final Observable<org.funktionale.either.Either<Throwable, File>> fetchImageFile(final Uri uri) {
        // Always uses the fetchDecodedImage(...) call. The decoded bitmap is written as a JPEG under cacheDir/temp
        // and the file is emitted.
        Observable<File> observable = Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) {
                ImageRequest request = ImageRequest.fromUri(uri);
                final DataSource<CloseableReference<CloseableImage>> dataSource =
                        Fresco.getImagePipeline().fetchDecodedImage(request, null);
                dataSource.subscribe(
                        new BitmapFileSubscriber(cacheDir, emitter),
                        executor
                );
                emitter.setDisposable(new Disposable() {

                    @Override
                    public boolean isDisposed() {
                        return dataSource.isClosed();
                    }

                    @Override
                    public void dispose() {
                        dataSource.close();
                    }
                });
            }
        }).subscribeOn(schedulerProvider.ioScheduler());

        return EitherRxKt.mapToEitherWithErrorObservable(observable);
    }

    /**
     * Forwards the finished result or the failure of a data source to an Rx emitter; fetchImage
     * uses it.
     */
    private static final class ImageDataSubscriber
            extends BaseDataSubscriber<CloseableReference<CloseableImage>> {

        private final Emitter<CloseableReference<CloseableImage>> emitter;

        public ImageDataSubscriber(Emitter<CloseableReference<CloseableImage>> emitter) {
            super();
            this.emitter = emitter;
        }

        @Override
        protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            // Nothing is emitted while isFinished() is false.
            if (!dataSource.isFinished()) {
                return;
            }
            CloseableReference<CloseableImage> result = dataSource.getResult();
            if (result == null) {
                // A finished source with no result becomes an error, because RxJava rejects null
                // in onNext.
                emitter.onError(new NullPointerException());
            } else {
                emitter.onNext(result);
            }
            // After onError the create emitter ignores onComplete, so the stream ends exactly once
            // on either path.
            emitter.onComplete();
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            Throwable failureCause = dataSource.getFailureCause();
            // A failure without a cause is reported as UnknownError, so onError never receives
            // null.
            emitter.onError(failureCause == null ? new UnknownError() : failureCause);
            emitter.onComplete();
        }
    }

    /**
     * Writes the decoded bitmap to a new JPEG file under cacheDir/temp and emits that file;
     * fetchImageFile uses it.
     */
    private static final class BitmapFileSubscriber extends BaseBitmapDataSubscriber {

        private final File cacheDir;
        private final Emitter<File> emitter;

        public BitmapFileSubscriber(File cacheDir, Emitter<File> emitter) {
            super();
            this.cacheDir = cacheDir;
            this.emitter = emitter;
        }

        private File ensureTempDir() {
            File tempDir = new File(cacheDir, "temp/");
            // The mkdirs result is ignored; if the directory cannot be created, the
            // FileOutputStream below throws and the error path reports it.
            tempDir.mkdirs();
            return tempDir;
        }

        /**
         * Fresco lends the bitmap only for the duration of this call, so it is written to disk
         * here instead of being kept.
         */
        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            File fileDir = ensureTempDir();
            // Files are named after the current millisecond count, and this class never deletes
            // them.
            File outFile = new File(fileDir, System.currentTimeMillis() + ".jpg");
            Timber.d("Writing bitmap into file " + outFile + " inside " + fileDir);
            OutputStream os = null;
            try {
                os = new FileOutputStream(outFile);
                // JPEG at quality 80, the same value ThumborUrlBuilder requests.
                if (bitmap == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)) {
                    throw new IOException("Bitmap could not be written");
                }
                emitter.onNext(outFile);
                emitter.onComplete();
            } catch (IOException e) {
                Timber.e(e, "Failed to write temp bitmap file");
                emitter.onError(e);
                emitter.onComplete();
            } finally {
                // Errors while closing are swallowed, because the result or the error has already
                // been emitted.
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (Exception ignore) {
                }
            }
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            Throwable failureCause = dataSource.getFailureCause();
            // As in ImageDataSubscriber, a missing cause becomes UnknownError so onError never
            // gets null.
            emitter.onError(failureCause == null ? new UnknownError() : failureCause);
            emitter.onComplete();
        }
    }
}
