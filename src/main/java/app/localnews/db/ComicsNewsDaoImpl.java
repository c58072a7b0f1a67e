package app.localnews.db;

import com.telrenia.android.localnews.model.ComicsNews;

import java.util.List;
import java.util.concurrent.Callable;

import app.room.h0_2;
import app.room.j_2;
import k4.g_2;
import ko.c_2;
import kotlin.Unit;

/**
 * DAO for comics_news. Each method runs its statement inside one c()/r()/n() bracket.
 */
public final class ComicsNewsDaoImpl implements ComicsNewsDao {
    public final h0_2 database;

    public final ComicsNewsInsertAdapter insertAdapter;

    public final ComicsNewsDeleteAllQuery deleteAllQuery;

    public final ComicsSequenceResetQuery resetSequenceQuery;

    public ComicsNewsDaoImpl(h0_2 __db) {
        this.database = __db;
        this.insertAdapter = new ComicsNewsInsertAdapter(__db);
        this.deleteAllQuery = new ComicsNewsDeleteAllQuery(__db);
        this.resetSequenceQuery = new ComicsSequenceResetQuery(__db);
    }

    @Override
    public final Object insertComicsNews(final List<ComicsNews> news, c_2<? super Unit> continuation) {
        return j_2.c(database, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.c();
                try {
                    insertAdapter.e(news);
                    database.r();
                    return Unit.INSTANCE;
                } finally {
                    database.n();
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteAllComicsNews(c_2<? super Unit> continuation) {
        return j_2.c(database, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final g_2 _stmt = resetSequenceQuery.a();
                database.c();
                try {
                    _stmt.D();
                    database.r();
                    return Unit.INSTANCE;
                } finally {
                    database.n();
                    // The statement is handed back after n(), even when D() throws.
                    resetSequenceQuery.c(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public final Object clearComicsNews(c_2<? super Unit> continuation) {
        return j_2.c(database, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final g_2 _stmt = deleteAllQuery.a();
                database.c();
                try {
                    _stmt.D();
                    database.r();
                    return Unit.INSTANCE;
                } finally {
                    database.n();
                    deleteAllQuery.c(_stmt);
                }
            }
        }, continuation);
    }
}
