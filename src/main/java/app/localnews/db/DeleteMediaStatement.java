package app.localnews.db;

import app.room.h0_2;
import app.room.n0_2;

/**
 * One ? for media_id. An id with no row deletes nothing.
 */
public final class DeleteMediaStatement extends n0_2 {

    public DeleteMediaStatement(final h0_2 __db) {
        super(__db);
    }

    @Override
    public final String b() {
        final String _query = "DELETE FROM news_media WHERE media_id =?";
        return _query;
    }
}
