package app.localnews.db;

import app.room.h0_2;
import app.room.o_2;
import k4.g_2;

import com.telrenia.android.localnews.model.NewsMedia;

/**
 * Writes a whole NewsMedia as one news_media row. OR REPLACE means a key collision replaces the
 * existing row, including its follow and insert_time, instead of failing.
 */
public final class NewsMediaInsertAdapter extends o_2 {

    public NewsMediaInsertAdapter(h0_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `news_media` (`media_id`,`name`,`category_top_id`,`category_id`,`icon_url`,`home_url`,`about`,`contact`,`order_num`,`recommend`,`recommend_order_num`,`show_flag`,`follow`,`locale`,`insert_time`,`area1`,`area2`,`area3`,`category_recommend`,`status`,`sequence`,`language`,`media_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Indexes 1 to 23 follow the column list in b(). Moving one shifts every later field into the
     * wrong column. String fields that are null take v0 instead of V. The int fields have no null
     * path.
     */
    @Override
    public final void d(g_2 statement, Object value) {
        // The cast assumes value is a NewsMedia. Anything else throws ClassCastException.
        final NewsMedia media = (NewsMedia) value;
        statement.h0(1, media.getMediaId());
        if (media.getMediaName() == null) {
            statement.v0(2);
        } else {
            statement.V(2, media.getMediaName());
        }
        statement.h0(3, media.getCategoryTopId());
        statement.h0(4, media.getCategoryId());

        if (media.getIconUrl() == null) {
            statement.v0(5);
        } else {
            statement.V(5, media.getIconUrl());
        }

        if (media.getHomeUrl() == null) {
            statement.v0(6);
        } else {
            statement.V(6, media.getHomeUrl());
        }

        if (media.getAbout() == null) {
            statement.v0(7);
        } else {
            statement.V(7, media.getAbout());
        }

        if (media.getContact() == null) {
            statement.v0(8);
        } else {
            statement.V(8, media.getContact());
        }
        statement.h0(9, media.getOrderNum());
        statement.h0(10, media.getRecommend());
        statement.h0(11, media.getRecommendOrderNum());
        statement.h0(12, media.getShowFlag());
        statement.h0(13, media.getFollow());

        if (media.getLocale() == null) {
            statement.v0(14);
        } else {
            statement.V(14, media.getLocale());
        }

        if (media.getInsertTime() == null) {
            statement.v0(15);
        } else {
            statement.V(15, media.getInsertTime());
        }

        if (media.getCountry() == null) {
            statement.v0(16);
        } else {
            statement.V(16, media.getCountry());
        }

        if (media.getProvince() == null) {
            statement.v0(17);
        } else {
            statement.V(17, media.getProvince());
        }

        if (media.getCity() == null) {
            statement.v0(18);
        } else {
            statement.V(18, media.getCity());
        }
        statement.h0(19, media.getCategoryRecommend());
        statement.h0(20, media.getStatus());
        statement.h0(21, media.getSequence());

        if (media.getLanguage() == null) {
            statement.v0(22);
        } else {
            statement.V(22, media.getLanguage());
        }
        statement.h0(23, media.getMediaType());
    }
}
