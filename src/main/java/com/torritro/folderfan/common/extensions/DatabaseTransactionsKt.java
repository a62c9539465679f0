/*
 * Runs a body inside a single SQLite transaction, and lets an error handler run in that same
 * transaction instead of rolling it back.
 */
package com.torritro.folderfan.common.extensions;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DatabaseTransactionsKt {
    public static final void runInTransaction(SupportSQLiteDatabase db, Function1<? super SupportSQLiteDatabase, Unit> transactionBody, Function2<? super Throwable, ? super SupportSQLiteDatabase, Unit> transactionErrorFallback) {
        Throwable throwable;
        Intrinsics.checkParameterIsNotNull(db, "db");
        Intrinsics.checkParameterIsNotNull(transactionBody, "transactionBody");
        Intrinsics.checkParameterIsNotNull(transactionErrorFallback, "transactionErrorFallback");
        db.beginTransaction();
        try {
            transactionBody.invoke(db);
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            throwable = e;
            try {
                transactionErrorFallback.invoke(throwable, db);
                db.setTransactionSuccessful();
            } catch (Throwable th) {
                db.endTransaction();
                throw th;
            }
        }
        db.endTransaction();
    }
}
