/*
 * Wraps a yes/no AlertDialog in an RxJava Maybe. Each subscription configures the caller's builder
 * with the message and both buttons, builds and shows a new dialog, and reports the choice through
 * the emitter. Disposing the subscription dismisses the dialog through DisposableAction and
 * DialogDismisser. The builder is changed in place on each subscription, so the settings made here
 * stay on it afterwards.
 */
package com.torritro.folderfan.common.logging;

import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Cancellable;

public final class Dialogs {
   public static final Dialogs instance = new Dialogs();

   private Dialogs() {
   }

   public final Maybe<Boolean> confirm(AlertDialog.Builder builder, @StringRes int message, @StringRes int positiveButtonId, @StringRes int negativeButtonId) {
      Intrinsics.checkNotNullParameter(builder, "builder");
      // Resolves the message resource with the builder's context and delegates to the CharSequence
      // overload.
      return this.confirm(builder, (CharSequence)builder.getContext().getString(message), positiveButtonId, negativeButtonId);
   }

   public final Maybe<Boolean> confirm(AlertDialog.Builder builder, CharSequence message, @StringRes int positiveButtonId, @StringRes int negativeButtonId) {
      Intrinsics.checkNotNullParameter(builder, "builder");
      // Maybe.create is lazy: nothing is built or shown until subscription, and every subscriber
      // gets its own dialog.
      Maybe maybe = Maybe.create((MaybeOnSubscribe)(new Dialogs.ConfirmDialogSource(builder, message, positiveButtonId, negativeButtonId)));
      Intrinsics.checkNotNullExpressionValue(maybe, "Maybe.create { emitter: \u2026)\n            }\n        }");
      return maybe;
   }

   /**
    * Holds one request's inputs; the two button ids are string resources handed to the builder.
    */
   static final class ConfirmDialogSource implements MaybeOnSubscribe<Boolean> {
      final int negativeButtonId;
      final AlertDialog.Builder builder;
      final CharSequence message;
      final int positiveButtonId;

      // Emits true on the positive button, false on the negative one and completes when cancelled.
      public final void subscribe(final MaybeEmitter<Boolean> emitter) {
         Intrinsics.checkNotNullParameter(emitter, "emitter");
         AlertDialog dialog = this.builder.setMessage(this.message).setPositiveButton(this.positiveButtonId, (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int which) {
               // Clicks arriving after the subscriber has disposed emit nothing.
               if (!emitter.isDisposed()) {
                  emitter.onSuccess(true);
               }

            }
         })).setNegativeButton(this.negativeButtonId, (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int which) {
               if (!emitter.isDisposed()) {
                  emitter.onSuccess(false);
               }

            }
         })).setOnCancelListener((DialogInterface.OnCancelListener)(new DialogInterface.OnCancelListener() {
            public final void onCancel(DialogInterface dialogInterface) {
               if (!emitter.isDisposed()) {
                  emitter.onComplete();
               }

            }
         })).create();
         Intrinsics.checkNotNullExpressionValue(dialog, "builder\n                \u2026                .create()");
         Dialogs.ConfirmDialogSource.DialogDismisser dismisser = new Dialogs.ConfirmDialogSource.DialogDismisser(dialog);
         // Registered before the dialog is shown, so a disposal at any later point dismisses it
         // via DisposableAction calling DialogDismisser.
         emitter.setCancellable((Cancellable)(new DisposableAction((Function0)dismisser)));
         // A dialog just returned by create() is not yet showing, so this branch shows it.
         if (dialog.isShowing()) {
            dialog.dismiss();
         } else {
            dialog.show();
         }
      }

      ConfirmDialogSource(AlertDialog.Builder builder, CharSequence message, int positiveButtonId, int negativeButtonId) {
         super();
         this.builder = builder;
         this.message = message;
         this.positiveButtonId = positiveButtonId;
         this.negativeButtonId = negativeButtonId;
      }

      /**
       * A bound Kotlin function reference to AlertDialog.dismiss on one dialog. The name, owner
       * and signature describe that target, and invoke dismisses the receiver and returns Unit.
       */
      static final class DialogDismisser extends FunctionReference implements Function0 {
         public final String getName() {
            return "dismiss";
         }

         public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(AlertDialog.class);
         }

         public final String getSignature() {
            return "dismiss()V";
         }

         public Object invoke() {
            this.dismissDialog();
            return Unit.INSTANCE;
         }

         public final void dismissDialog() {
            ((AlertDialog)this.receiver).dismiss();
         }

         DialogDismisser(AlertDialog dialog) {
            // Arity 0, with the dialog as the bound receiver that dismissDialog casts back to
            // AlertDialog.
            super(0, dialog);
         }
      }
   }
}
