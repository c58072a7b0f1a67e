package app.localnews.db;

import app.room.h0_2;
import app.room.n_2;

import com.telrenia.android.localnews.model.NewsMedia;

/**
 * Matches by media_id alone. Other NewsMedia fields play no part.
 */
public final class NewsMediaDeleteAdapter extends n_2<NewsMedia> {

    public NewsMediaDeleteAdapter(h0_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM `news_media` WHERE `media_id` = ?";
    }
}
