package app.localnews.db;

import app.room.h0_2;
import app.room.n0_2;

/**
 * Clears follow on every row. No WHERE clause and no arguments.
 */
public final class ResetFollowStatement extends n0_2 {

    public ResetFollowStatement(final h0_2 __db) {
        super(__db);
    }

    @Override
    public final String b() {
        final String _query = "UPDATE news_media SET follow = 0";
        return _query;
    }
}
