package app.localnews.db;

public final class DeleteAllQuery extends g4.n0_2 {

    public DeleteAllQuery(g4.h0_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // There is no WHERE clause, so every row goes, and sqlite_sequence is untouched.
        return "DELETE FROM local_push";
    }
}
