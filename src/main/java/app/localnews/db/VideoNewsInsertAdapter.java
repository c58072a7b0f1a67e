package app.localnews.db;

import com.telrenia.android.localnews.model.VideoNews;

import app.room.h0_2;
import app.room.o_2;
import k4.g_2;

public final class VideoNewsInsertAdapter extends o_2 {
    public VideoNewsInsertAdapter(h0_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh id. Any other id is stored
        // as given and replaces the row with that id.
        return "INSERT OR REPLACE INTO `video_news` (`news_id`,`id`) VALUES (?,nullif(?, 0))";
    }

    @Override
    public final void d(g_2 stmt, Object entity) {
        final VideoNews value = (VideoNews) entity;
        stmt.h0(1, value.getNewsId());
        stmt.h0(2, value.getId());
    }
}
