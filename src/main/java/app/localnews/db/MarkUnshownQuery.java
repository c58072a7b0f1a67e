package app.localnews.db;

public final class MarkUnshownQuery extends g4.n0_2 {

    public MarkUnshownQuery(g4.h0_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // Parameter 1 is the news id. Matching rows reappear in queryAll.
        return "UPDATE local_push SET push_shown = 0 WHERE news_id =?";
    }
}
