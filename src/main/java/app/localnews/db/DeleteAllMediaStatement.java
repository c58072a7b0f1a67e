package app.localnews.db;

import app.room.h0_2;
import app.room.n0_2;

/**
 * Removes every row of news_media, followed ones included. Takes no arguments.
 */
public final class DeleteAllMediaStatement extends n0_2 {

    public DeleteAllMediaStatement(final h0_2 __db) {
        super(__db);
    }

    @Override
    public final String b() {
        final String _query = "DELETE FROM news_media";
        return _query;
    }
}
