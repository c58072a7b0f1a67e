package app.localnews.db;

import app.room.h0_2;
import app.room.n0_2;

public final class MediaNewsDeleteQuery extends n0_2 {
    public MediaNewsDeleteQuery(h0_2 db) {
        super(db);
    }

    @Override
    public final String b() {
        // Removes every media_news_v2 row for one media_id and type pair.
        return "DELETE FROM media_news_v2 WHERE media_id =? AND type = ?";
    }
}
