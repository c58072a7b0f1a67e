package app.localnews.db;

public final class DeleteByNewsIdQuery extends g4.n0_2 {

    public DeleteByNewsIdQuery(g4.h0_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // Parameter 1 is the news id. Every row carrying that id is removed.
        return "DELETE FROM local_push WHERE news_id =?";
    }
}
