/*
 * Deletes old usage rows through the inherited database helper. It opens the database, formats a
 * delete statement for the usage table, binds a millisecond cutoff, runs it, then closes the
 * database.
 */
package app.bridge;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import org.jetbrains.annotations.Nullable;

public final class UsageRecordCleaner extends DatabaseHelperBase {
    public UsageRecordCleaner(@Nullable SQLiteOpenHelper helper) {
        super(helper);
        // A null helper throws NullPointerException, though the superclass constructor has already
        // received it.
        if (helper == null) {
            Intrinsics.throwNpe();
        }
    }

    // Removes usage records whose start time is at least 48 hours old
    public final void deleteExpiredRecords() {
        openDatabase();
        StringCompanionObject instance = StringCompanionObject.INSTANCE;
        String format = String.format("delete from %s where startTime<=?", Arrays.copyOf(new Object[]{"TB_USAGE_RECODR"}, 1));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        SQLiteDatabase database = db;
        if (database != null) {
            database.execSQL(format, new Object[]{Long.valueOf(System.currentTimeMillis() - 172800000)});
            closeDatabase();
            return;
        }
        // Reached only when db is null after opening; the exception skips closeDatabase.
        Intrinsics.throwNpe();
    }
}
