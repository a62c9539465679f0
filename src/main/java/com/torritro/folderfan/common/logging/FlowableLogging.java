/*
 * Wraps a Flowable so that subscribe, request, next, error, complete, terminate and cancel signals
 * are each written to Timber under a caller-given tag, followed by a fixed message.
 * createLoggingTransformer checks its three arguments for null and returns a LoggingTransformer,
 * whose apply chains the doOn hooks onto the source. The $default overload fills in an empty
 * message and a printer that adds nothing to onNext lines when bits of its mask ask for it. Items
 * pass through unchanged; only logging side effects are added.
 */
package com.torritro.folderfan.common.logging;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.LongConsumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.reactivestreams.Subscription;

/** Builds Flowable transformers that log every lifecycle event under a tag. */
public final class FlowableLogging {

	/**
	 * The private constructor means this is the instance callers go through.
	 */
	public static final FlowableLogging INSTANCE = new FlowableLogging();

	/**
	 * Default onNext printer: whatever the item, it adds nothing after the onNext message, so
	 * items are logged without their content.
	 */
	static final class EmptyStringPrinter extends Lambda implements Function1 {

		public static final EmptyStringPrinter INSTANCE = new EmptyStringPrinter();

		EmptyStringPrinter() {
			// Arity 1 matches Function1's single argument.
			super(1);
		}

		public final String invoke(Object value) {
			return "";
		}
	}

	static final class LoggingTransformer implements FlowableTransformer {

		final String tag;

		final String message;

		/**
		 * Turns each emitted item into the text appended to the onNext line; it runs once per item
		 * on the emitting thread, so a costly printer slows the stream.
		 */
		final Function1 printOnNext;

		@Override
		public final Flowable apply(Flowable sourceObservable) {
			Intrinsics.checkParameterIsNotNull(sourceObservable, "sourceObservable");
			return sourceObservable.doOnSubscribe(new Consumer<Subscription>() {
				public final void accept(Subscription subscription) {
					timber.log.Timber.tag(tag).d(" -> onSubscribe " + message);
				}
			}).doOnCancel(new Action() {
				public final void run() {
					timber.log.Timber.tag(tag).d(" -> onCancel " + message);
				}
			}).doOnNext(new Consumer() {
				public final void accept(Object value) {
					timber.log.Timber.Tree logger = timber.log.Timber.tag(tag);
					String log = " -> onNext " + message;
					log = log + " ";
					Function1<Object, String> invoke = printOnNext;
					// Example: tag "Feed", message "load" and a printer returning an item's id 7
					// give " -> onNext load 7" under tag Feed.
					logger.d(log + invoke.invoke(value));
				}
			}).doOnError(new Consumer<Throwable>() {
				public final void accept(Throwable throwable) {
					timber.log.Timber.Tree logger = timber.log.Timber.tag(tag);
					String log = " -> onError " + message;
					String t = log;
					// Logged at error level with the throwable attached, so its stack trace is
					// included; the error itself still continues downstream.
					logger.e(throwable, t);
				}
			}).doOnComplete(new Action() {
				public final void run() {
					timber.log.Timber.tag(tag).d(" -> onComplete " + message);
				}
			}).doOnRequest(new LongConsumer() {
				public final void accept(long requested) {
					timber.log.Timber.Tree logger = timber.log.Timber.tag(tag);
					String log = " -> onRequest " + message;
					log = log + " ";
					// requested is the downstream demand, so a request for 128 items logs " ->
					// onRequest load 128".
					logger.d(log + requested);
				}
			}).doOnTerminate(new Action() {
				public final void run() {
					// Marked with "--" instead of "->"; doOnTerminate runs on completion or error
					// but not on cancel.
					timber.log.Timber.tag(tag).d(" -- onTerminate " + message);
				}
			});
		}

		LoggingTransformer(String tag, String message, Function1 printOnNext) {
			super();
			this.tag = tag;
			this.message = message;
			this.printOnNext = printOnNext;
		}
	}

	/**
	 * Mask bit 2 replaces message with an empty string and bit 4 replaces printOnNext with
	 * EmptyStringPrinter; other bits and marker are ignored. Example: event 6 keeps only the tag,
	 * so items log as " -> onNext " with nothing after.
	 */
	public static FlowableTransformer createLoggingTransformer$default(FlowableLogging flowable, String tag, String message,
			Function1 printOnNext, int event,
			Object marker) {
		if ((event & 2) != 0) {
			message = "";
		}
		if ((event & 4) != 0) {
			printOnNext = EmptyStringPrinter.INSTANCE;
		}
		return flowable.createLoggingTransformer(tag, message, printOnNext);
	}

	private FlowableLogging() {
	}

	public final <T> FlowableTransformer<T, T> createLoggingTransformer(String tag, String message,
			Function1<? super T, String> printOnNext) {
		// Nulls fail here, when the transformer is built, rather than later inside a logging hook.
		Intrinsics.checkParameterIsNotNull(tag, "tag");
		Intrinsics.checkParameterIsNotNull(message, "message");
		Intrinsics.checkParameterIsNotNull(printOnNext, "printOnNext");
		return new LoggingTransformer(tag, message, printOnNext);
	}
}
