package app.localnews.db;

import androidx.annotation.NonNull;

// Schema 3 -> 4: adds the area1..area3 columns to news_media.
public final class NewsMediaAreaMigration extends h4.a_2 {
    public NewsMediaAreaMigration() {
        // The bounds 3 and 4 must match the schema versions this step bridges. Each version pair
        // needs its own migration.
        super(3, 4);
    }

    @Override
    public final void a(@NonNull k4.b_2 supportSQLiteDatabase) {
        l4.c_2 frameworkSQLiteDatabase = (l4.c_2) supportSQLiteDatabase;
        // SQLite only allows ADD COLUMN with NOT NULL when a non-null default is given. Existing
        // rows get ''.
        frameworkSQLiteDatabase.C("ALTER TABLE `news_media` ADD COLUMN `area1` TEXT NOT NULL DEFAULT ''");
        frameworkSQLiteDatabase.C("ALTER TABLE `news_media` ADD COLUMN `area2` TEXT NOT NULL DEFAULT ''");
        frameworkSQLiteDatabase.C("ALTER TABLE `news_media` ADD COLUMN `area3` TEXT NOT NULL DEFAULT ''");
    }
}
