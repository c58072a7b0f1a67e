package app.localnews.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.telrenia.android.localnews.model.NewsMedia;

/**
 * 24 ? marks: the 23 columns in insert order, then media_id again for WHERE. OR REPLACE resolves a
 * key collision by replacing the other row.
 */
public final class NewsMediaUpdateAdapter extends EntityDeletionOrUpdateAdapter<NewsMedia> {

    public NewsMediaUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `news_media` SET `media_id` = ?,`name` = ?,`category_top_id` = ?,`category_id` = ?,`icon_url` = ?,`home_url` = ?,`about` = ?,`contact` = ?,`order_num` = ?,`recommend` = ?,`recommend_order_num` = ?,`show_flag` = ?,`follow` = ?,`locale` = ?,`insert_time` = ?,`area1` = ?,`area2` = ?,`area3` = ?,`category_recommend` = ?,`status` = ?,`sequence` = ?,`language` = ?,`media_type` = ? WHERE `media_id` = ?";
    }

}
