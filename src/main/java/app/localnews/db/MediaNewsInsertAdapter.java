package app.localnews.db;

import com.telrenia.android.localnews.model.MediaNewsV2;

import app.room.h0_2;
import app.room.o_2;
import k4.g_2;

public final class MediaNewsInsertAdapter extends o_2 {
    public MediaNewsInsertAdapter(h0_2 db) {
        super(db);
    }

    @Override
    public final String b() {
        // INSERT OR REPLACE overwrites a row that conflicts on a key. nullif turns an id of 0 into
        // NULL, e.g. getId() 0 stores NULL and getId() 42 stores 42.
        return "INSERT OR REPLACE INTO `media_news_v2` (`news_id`,`media_id`,`type`,`id`) VALUES (?,?,?,nullif(?, 0))";
    }

    @Override
    public final void d(g_2 stmt, Object o) {
        MediaNewsV2 entity = (MediaNewsV2) o;
        // Indices 1 to 4 follow the column list in b(): news_id, media_id, type, id.
        stmt.h0(1, entity.getNewsId());
        stmt.h0(2, entity.getMediaId());
        stmt.h0(3, entity.getType());
        stmt.h0(4, entity.getId());
    }
}
