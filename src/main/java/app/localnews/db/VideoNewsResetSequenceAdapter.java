package app.localnews.db;

import app.room.h0_2;
import app.room.n0_2;

public final class VideoNewsResetSequenceAdapter extends n0_2 {
    public VideoNewsResetSequenceAdapter(h0_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // Changes only the counter, not the rows. With no sqlite_sequence entry for video_news,
        // nothing is updated.
        final String query = "UPDATE sqlite_sequence SET seq = 0 WHERE name='video_news'";
        return query;
    }
}
