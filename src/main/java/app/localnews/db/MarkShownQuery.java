package app.localnews.db;

public final class MarkShownQuery extends g4.n0_2 {

    public MarkShownQuery(g4.h0_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // Parameter 1 is the news id. Matching rows then drop out of queryAll.
        return "UPDATE local_push SET push_shown = 1 WHERE news_id =?";
    }
}
