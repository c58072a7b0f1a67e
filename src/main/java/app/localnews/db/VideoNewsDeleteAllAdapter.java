package app.localnews.db;

import app.room.h0_2;
import app.room.n0_2;

public final class VideoNewsDeleteAllAdapter extends n0_2 {
    public VideoNewsDeleteAllAdapter(h0_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // Removes every row and leaves the sqlite_sequence entry for video_news unchanged.
        final String query = "DELETE FROM video_news";
        return query;
    }
}
