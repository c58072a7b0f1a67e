package app.localnews.db;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrenia.android.localnews.model.LocalPush;

public final class LocalPushInsertAdapter extends EntityInsertionAdapter {
    public LocalPushInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        LocalPush localPush = (LocalPush) entity;
        // Bind indexes 1 to 4 follow the column order in createQuery(). OR REPLACE overwrites any row whose
        // id already exists.
        supportSQLiteStatement.bindLong(1, localPush.getNewsId());
        supportSQLiteStatement.bindLong(2, localPush.getPushType());
        supportSQLiteStatement.bindLong(3, localPush.getPushShown());
        supportSQLiteStatement.bindLong(4, localPush.getId());
    }

    // An id of 0 is stored as NULL so that SQLite assigns a new row id.
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `local_push` (`news_id`,`push_type`,`push_shown`,`id`) VALUES (?,?,?,nullif(?, 0))";
    }
}
