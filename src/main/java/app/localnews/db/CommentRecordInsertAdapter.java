package app.localnews.db;

import com.telrenia.android.localnews.model.CommentRecord;

import app.room.h0_2;
import app.room.o_2;
import k4.g_2;

public final class CommentRecordInsertAdapter extends o_2 {
    public CommentRecordInsertAdapter(h0_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // OR REPLACE together with the (recommend_id, reply_id) key means a second insert for the
        // same pair overwrites the first.
        return "INSERT OR REPLACE INTO `comment_record` (`news_id`,`recommend_id`,`reply_id`,`show`,`like`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void d(g_2 stmt, Object entity) {
        final CommentRecord value = (CommentRecord) entity;
        // Positions 1 to 5 follow the column list in b(). All values are numeric, so a mismatch
        // still binds without error.
        stmt.h0(1, value.getNewsId());
        stmt.h0(2, value.getRecommendId());
        stmt.h0(3, value.getReplyId());
        stmt.h0(4, value.getShow());
        stmt.h0(5, value.getLike());
    }
}
