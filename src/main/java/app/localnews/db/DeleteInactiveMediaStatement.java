package app.localnews.db;

import app.room.h0_2;
import app.room.n0_2;

/**
 * Removes rows whose status is not 1. A NULL status row stays, because NULL != 1 is not true.
 */
public final class DeleteInactiveMediaStatement extends n0_2 {

    public DeleteInactiveMediaStatement(final h0_2 __db) {
        super(__db);
    }

    @Override
    public final String b() {
        final String _query = "DELETE FROM news_media WHERE status != 1";
        return _query;
    }
}
