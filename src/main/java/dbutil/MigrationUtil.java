package dbutil;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/**
 * Runs migration statements one after another, in the order given.
 */
public final class MigrationUtil {
    private MigrationUtil() {
    }

    public static void execAll(FrameworkSQLiteDatabase db, String... statements) {
        for (String sql : statements) {
            db.execSQL(sql);
        }
    }
}
