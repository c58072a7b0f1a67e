package app.localnews.db;

import app.room.h0_2;
import app.room.n0_2;

public final class ComicsNewsDeleteAllQuery extends n0_2 {
    public ComicsNewsDeleteAllQuery(h0_2 db) {
        super(db);
    }

    @Override
    public final String b() {
        // Deleting all rows leaves the sqlite_sequence counter unchanged.
        return "DELETE FROM comics_news";
    }
}
