package app.localnews.db;

import com.telrenia.android.localnews.model.LocalPush;

public final class LocalPushInsertAdapter extends g4.o_2 {
    public LocalPushInsertAdapter(g4.h0_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void d(k4.g_2 supportSQLiteStatement, Object entity) {
        LocalPush localPush = (LocalPush) entity;
        // Bind indexes 1 to 4 follow the column order in b(). OR REPLACE overwrites any row whose
        // id already exists.
        supportSQLiteStatement.h0(1, localPush.getNewsId());
        supportSQLiteStatement.h0(2, localPush.getPushType());
        supportSQLiteStatement.h0(3, localPush.getPushShown());
        supportSQLiteStatement.h0(4, localPush.getId());
    }

    // An id of 0 is stored as NULL so that SQLite assigns a new row id.
    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `local_push` (`news_id`,`push_type`,`push_shown`,`id`) VALUES (?,?,?,nullif(?, 0))";
    }
}
