package app.localnews.db;

import com.telrenia.android.localnews.model.ComicsNews;

import app.room.h0_2;
import app.room.o_2;
import k4.g_2;

public final class ComicsNewsInsertAdapter extends o_2 {
    public ComicsNewsInsertAdapter(h0_2 db) {
        super(db);
    }

    @Override
    public final String b() {
        // An id of 0 becomes NULL, e.g. getId() 0 stores NULL and getId() 9 stores 9. A
        // conflicting row is replaced.
        return "INSERT OR REPLACE INTO `comics_news` (`news_id`,`id`) VALUES (?,nullif(?, 0))";
    }

    @Override
    public final void d(g_2 stmt, Object o) {
        ComicsNews entity = (ComicsNews) o;
        // Index 1 is news_id and index 2 is id, matching the column list in b().
        stmt.h0(1, entity.getNewsId());
        stmt.h0(2, entity.getId());
    }
}
