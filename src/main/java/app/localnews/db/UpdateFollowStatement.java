package app.localnews.db;

import app.room.h0_2;
import app.room.n0_2;

/**
 * Three ? marks in order: follow, insert_time, then media_id in WHERE.
 */
public final class UpdateFollowStatement extends n0_2 {

    public UpdateFollowStatement(final h0_2 __db) {
        super(__db);
    }

    @Override
    public final String b() {
        final String _query = "UPDATE news_media SET follow = ?, insert_time =? WHERE media_id = ?";
        return _query;
    }
}
