package app.localnews.db;

public final class ResetSequenceQuery extends g4.n0_2 {

    public ResetSequenceQuery(g4.h0_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // SQLite takes the larger of seq and the highest rowid, so ids restart at 1 only if the
        // table is empty.
        return "UPDATE sqlite_sequence SET seq = 0 WHERE name='local_push'";
    }
}
