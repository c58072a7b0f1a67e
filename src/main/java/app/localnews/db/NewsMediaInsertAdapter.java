/*
 * Writes a NewsMedia entity into news_media as one row of 23 columns. Room compiles createQuery's
 * statement once and calls bind for each entity to fill its placeholders from the getters. Because
 * of OR REPLACE, inserting a media_id that already exists replaces the old row instead of failing.
 * NewsMediaUpdateAdapter reuses bind for the first 23 places of its UPDATE.
 */
package app.localnews.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrenia.android.localnews.model.NewsMedia;

public final class NewsMediaInsertAdapter extends EntityInsertionAdapter {

    public NewsMediaInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // The column order here fixes the index each getter is bound to. A new column needs both a
        // new ? and a matching bind call.
        return "INSERT OR REPLACE INTO `news_media` (`media_id`,`name`,`category_top_id`,`category_id`,`icon_url`,`home_url`,`about`,`contact`,`order_num`,`recommend`,`recommend_order_num`,`show_flag`,`follow`,`locale`,`insert_time`,`area1`,`area2`,`area3`,`category_recommend`,`status`,`sequence`,`language`,`media_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Indexes 1 to 23 follow the column list in createQuery(). Moving one shifts every later field into the
     * wrong column. String fields that are null take bindNull instead of bindString. The int fields have no null
     * path.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // The parameter is a plain Object, so any argument that is not a NewsMedia fails here with
        // a ClassCastException.
        final NewsMedia media = (NewsMedia) value;
        statement.bindLong(1, media.getMediaId());
        if (media.getMediaName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, media.getMediaName());
        }
        statement.bindLong(3, media.getCategoryTopId());
        statement.bindLong(4, media.getCategoryId());

        if (media.getIconUrl() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, media.getIconUrl());
        }

        if (media.getHomeUrl() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, media.getHomeUrl());
        }

        if (media.getAbout() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, media.getAbout());
        }

        if (media.getContact() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, media.getContact());
        }
        statement.bindLong(9, media.getOrderNum());
        statement.bindLong(10, media.getRecommend());
        statement.bindLong(11, media.getRecommendOrderNum());
        statement.bindLong(12, media.getShowFlag());
        statement.bindLong(13, media.getFollow());

        if (media.getLocale() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, media.getLocale());
        }

        // insert_time is stored as whatever text the getter returns. No formatting or conversion
        // happens here.
        if (media.getInsertTime() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, media.getInsertTime());
        }

        // The area1, area2 and area3 columns take the country, province and city getters, in that
        // order.
        if (media.getCountry() == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, media.getCountry());
        }

        if (media.getProvince() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, media.getProvince());
        }

        if (media.getCity() == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, media.getCity());
        }
        // status is the column that DeleteInactiveMediaStatement compares against 1.
        statement.bindLong(19, media.getCategoryRecommend());
        statement.bindLong(20, media.getStatus());
        statement.bindLong(21, media.getSequence());

        if (media.getLanguage() == null) {
            statement.bindNull(22);
        } else {
            statement.bindString(22, media.getLanguage());
        }
        // media_type is the last placeholder, index 23, which matches the 23 ? marks in
        // createQuery.
        statement.bindLong(23, media.getMediaType());
    }
}
