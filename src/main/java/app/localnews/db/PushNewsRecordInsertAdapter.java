/*
 * Inserts one PushNewsRecord into push_news_record by binding its fields into a fixed statement
 * with 16 placeholders. bind fills the placeholders in the same order as the column list in
 * createQuery.
 */
package app.localnews.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.telrenia.android.localnews.model.PushNewsRecord;

public final class PushNewsRecordInsertAdapter extends EntityInsertionAdapter<PushNewsRecord> {
    public PushNewsRecordInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE deletes any existing row that conflicts on a unique or primary key before
        // inserting. nullif turns an id of 0 into NULL, so for example a new record with id 0
        // inserts NULL as its id and leaves the key choice to the table definition.
        return "INSERT OR REPLACE INTO `push_news_record` (`news_id`,`title`,`content`,`img_url`,`comment_count`,`news_type`,`type`,`push_show_time`,`badge_shown`,`obj_type`,`media_name`,`like_count`,`read_count`,`user_content`,`election_content`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, PushNewsRecord record) {
        // Nullable text fields get bindNull rather than bindString, because the statement may be
        // reused and each slot must be set on every bind.
        statement.bindLong(1, record.getNewsId());
        if (record.getTitle() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, record.getTitle());
        }
        if (record.getContent() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, record.getContent());
        }
        if (record.getImgUrl() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, record.getImgUrl());
        }
        // comment_count, push_show_time, badge_shown and obj_type are bound as integers with no
        // null branch.
        statement.bindLong(5, record.getCommentCount());
        if (record.getNewsType() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, record.getNewsType());
        }
        if (record.getType() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, record.getType());
        }
        statement.bindLong(8, record.getPushShowTime());
        statement.bindLong(9, record.getBadgeShown());
        statement.bindLong(10, record.getObjType());
        if (record.getMediaName() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, record.getMediaName());
        }
        // like_count and read_count are bound as text through bindString, matching getters that
        // may return null.
        if (record.getLikeCount() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, record.getLikeCount());
        }
        if (record.getReadCount() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, record.getReadCount());
        }
        if (record.getUserContentJson() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, record.getUserContentJson());
        }
        if (record.getElectionContentJson() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, record.getElectionContentJson());
        }
        // Slot 16 feeds nullif, so 0 here means "no id yet" and any other value is written as the
        // row's id.
        statement.bindLong(16, record.getId());
    }
}
