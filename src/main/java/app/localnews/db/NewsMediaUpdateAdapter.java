/*
 * Rewrites all 23 columns of an existing news_media row from a NewsMedia entity, matched by
 * media_id. Binding is handed to an inner NewsMediaInsertAdapter, so both adapters share one
 * column order, and the update only adds the WHERE key.
 */
package app.localnews.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrenia.android.localnews.model.NewsMedia;

public final class NewsMediaUpdateAdapter extends EntityDeletionOrUpdateAdapter<NewsMedia> {

    /**
     * Used only for its bind method. Its insert query is never run from this class.
     */
    private final NewsMediaInsertAdapter columns;

    public NewsMediaUpdateAdapter(RoomDatabase database) {
        super(database);
        this.columns = new NewsMediaInsertAdapter(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `news_media` SET `media_id` = ?,`name` = ?,`category_top_id` = ?,`category_id` = ?,`icon_url` = ?,`home_url` = ?,`about` = ?,`contact` = ?,`order_num` = ?,`recommend` = ?,`recommend_order_num` = ?,`show_flag` = ?,`follow` = ?,`locale` = ?,`insert_time` = ?,`area1` = ?,`area2` = ?,`area3` = ?,`category_recommend` = ?,`status` = ?,`sequence` = ?,`language` = ?,`media_type` = ? WHERE `media_id` = ?";
    }

    /**
     * Places 1 to 23 are bound as for an insert; place 24 is the WHERE media_id.
     */
    @Override
    protected final void bind(SupportSQLiteStatement statement, NewsMedia value) {
        columns.bind(statement, value);
        // This is the same id as place 1, so the matched row keeps its media_id.
        statement.bindLong(24, value.getMediaId());
    }
}
