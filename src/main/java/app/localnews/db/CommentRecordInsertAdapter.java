/*
 * Supplies the SQL and the argument binding that Room uses to write one CommentRecord into
 * comment_record. EntityInsertionAdapter compiles createQuery into a shared statement and calls
 * bind for each entity before executing it.
 */
package app.localnews.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrenia.android.localnews.model.CommentRecord;


public final class CommentRecordInsertAdapter extends EntityInsertionAdapter {
    public CommentRecordInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE deletes any stored row with the same (recommend_id, reply_id) before
        // inserting, so one key never has two rows.
        return "INSERT OR REPLACE INTO `comment_record` (`news_id`,`recommend_id`,`reply_id`,`show`,`like`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object entity) {
        final CommentRecord value = (CommentRecord) entity;
        // Positions 1 to 5 follow the column list in createQuery(). All values are numeric, so a mismatch
        // still binds without error.
        stmt.bindLong(1, value.getNewsId());
        stmt.bindLong(2, value.getRecommendId());
        stmt.bindLong(3, value.getReplyId());
        stmt.bindLong(4, value.getShow());
        stmt.bindLong(5, value.getLike());
    }
}
