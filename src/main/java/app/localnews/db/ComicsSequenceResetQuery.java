package app.localnews.db;

import app.room.h0_2;
import app.room.n0_2;

public final class ComicsSequenceResetQuery extends n0_2 {
    public ComicsSequenceResetQuery(h0_2 db) {
        super(db);
    }

    @Override
    public final String b() {
        // With AUTOINCREMENT, the next id is one above the larger of seq and the highest existing
        // rowid. An empty table gets 1, while remaining rows up to 30 give 31.
        return "UPDATE sqlite_sequence SET seq = 0 WHERE name='comics_news'";
    }
}
