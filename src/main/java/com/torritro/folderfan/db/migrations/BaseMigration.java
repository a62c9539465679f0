/*
 * Provides the frame for schema migrations: each subclass supplies the upgrade steps and a
 * fallback, and migrate adds logging, timing and error handling around them. migrate passes
 * upgrade and an error handler to runInTransaction. On failure the handler logs the error and
 * reports it to CrashReporter in release or staging builds. It then rethrows the original
 * throwable, or, when the subclass allows it, runs destructiveFallback on the transaction's
 * database. The closing timing log runs only if runInTransaction returns normally.
 */
package com.torritro.folderfan.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.torritro.folderfan.common.extensions.DatabaseTransactionsKt;
import com.torritro.folderfan.common.tracking.BuildFlavor;
import com.torritro.folderfan.common.tracking.CrashReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class BaseMigration extends Migration {

   public BaseMigration(int startVersion, int endVersion) {
      super(startVersion, endVersion);
   }

   /**
    * Checked only after upgrade has failed; returning false makes any upgrade error leave migrate.
    */
   protected abstract boolean isDestructiveFallbackAllowed();

   protected abstract void upgrade(@NotNull SupportSQLiteDatabase database);

   protected abstract void destructiveFallback(@NotNull SupportSQLiteDatabase database);

   @Override
   public final void migrate(@NotNull final SupportSQLiteDatabase database) {
      Intrinsics.checkNotNullParameter(database, "database");
      final long startTimestamp = System.currentTimeMillis();
      DatabaseTransactionsKt.runInTransaction(database, (Function1)(new Function1<SupportSQLiteDatabase, Unit>() {
         @Override
         public Unit invoke(@NotNull SupportSQLiteDatabase $receiver) {
            Intrinsics.checkNotNullParameter($receiver, "$receiver");
            timber.log.Timber.v("Upgrading db[" + database.getVersion() + "] " + BaseMigration.this.startVersion + " -> " + BaseMigration.this.endVersion);
            // Subclasses get the transaction's database, $receiver, for their statements; the
            // outer database is used only to read its version for the log.
            BaseMigration.this.upgrade($receiver);
            return Unit.INSTANCE;
         }
      }), (Function2)(new Function2<Throwable, SupportSQLiteDatabase, Unit>() {
         @Override
         public Unit invoke(@NotNull Throwable throwable, @NotNull SupportSQLiteDatabase transactionDb) {
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            Intrinsics.checkNotNullParameter(transactionDb, "transactionDb");
            timber.log.Timber.e("Db migration error " + BaseMigration.this.startVersion + " -> " + BaseMigration.this.endVersion + ", message: " + throwable.getMessage());
            if (BuildFlavor.INSTANCE.isReleaseOrStaging()) {
               // The original throwable is kept as the cause, so the report keeps its stack trace
               // under a message naming both versions.
               CrashReporter.INSTANCE.recordException((Throwable)(new Exception("Database migration from " + BaseMigration.this.startVersion + " to " + BaseMigration.this.endVersion + " failed!", throwable)));
            }
            if (!BaseMigration.this.isDestructiveFallbackAllowed()) {
               // rethrow never returns, and because its type parameter hides the exception type,
               // the caught Throwable leaves unwrapped even when it is checked.
               throw rethrow(throwable);
            } else {
               timber.log.Timber.v("Upgrading db using fatal destructive strategy [" + database.getVersion() + "] " + BaseMigration.this.startVersion + " -> " + BaseMigration.this.endVersion);
               // The fallback works on transactionDb, the database passed to the error handler,
               // and does not call upgrade again.
               BaseMigration.this.destructiveFallback(transactionDb);
            }
            return Unit.INSTANCE;
         }

         // Rethrows the original throwable unchanged, checked or not.
         @SuppressWarnings("unchecked")
         private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
         }
      }));
      timber.log.Timber.v("Migration finished [" + (System.currentTimeMillis() - startTimestamp) + "ms]");
   }
}
