package app.localnews.db;

import androidx.annotation.NonNull;

import h4.a_2;
import k4.b_2;
import l4.c_2;

public final class CreateRecordTablesMigration extends a_2 {
    public CreateRecordTablesMigration() {
        super(15, 16);
    }

    @Override
    public final void a(@NonNull b_2 database) {
        c_2 db = (c_2) database;
        // AUTOINCREMENT makes SQLite record the highest used id in sqlite_sequence. IF NOT EXISTS
        // lets an existing table pass.
        db.C("CREATE TABLE IF NOT EXISTS `detail_news_req_record` (`news_id` INTEGER NOT NULL, `detail_news_id` INTEGER NOT NULL, `type` TEXT NOT NULL DEFAULT '', `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.C("CREATE TABLE IF NOT EXISTS `top_news` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    }

}
