package app.localnews.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.telrenia.android.localnews.model.LocalPush;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Reads go through g4.j_2.b with a cancellation signal, and writes go through g4.j_2.c. Each
 * statement adapter is created once per DAO and reused.
 */
public final class LocalPushDaoImpl implements LocalPushDao {

    public final g4.h0_2 db;
    public final LocalPushInsertAdapter insertAdapter;
    public final DeleteAllQuery deleteAllAdapter;
    public final ResetSequenceQuery resetSequenceAdapter;
    public final MarkShownQuery markShownAdapter;

    public LocalPushDaoImpl(g4.h0_2 roomDatabase) {
        this.db = roomDatabase;
        this.insertAdapter = new LocalPushInsertAdapter(roomDatabase);
        new DeleteByNewsIdQuery(roomDatabase);
        this.deleteAllAdapter = new DeleteAllQuery(roomDatabase);
        this.resetSequenceAdapter = new ResetSequenceQuery(roomDatabase);
        this.markShownAdapter = new MarkShownQuery(roomDatabase);
        new MarkUnshownQuery(roomDatabase);
    }

    @Override
    public final Object queryAll(ko.c_2<? super List<LocalPush>> continuation) {
        // This selects only rows not yet shown, and the query takes 0 bind arguments.
        final g4.l0_2 query = g4.l0_2.d("SELECT * from local_push WHERE push_shown = 0", 0);
        // A new signal is created for every call and handed to g4.j_2.b along with the query.
        CancellationSignal cancellationSignal = new CancellationSignal();
        return g4.j_2.b(this.db, cancellationSignal, new Callable<List<LocalPush>>() {
            @Override
            public final List<LocalPush> call() throws Exception {
                Cursor cursor = i4.b_2.b(LocalPushDaoImpl.this.db, query);
                try {
                    int newsIdIndex = i4.a_2.a(cursor, "news_id");
                    int pushTypeIndex = i4.a_2.a(cursor, "push_type");
                    int pushShownIndex = i4.a_2.a(cursor, "push_shown");
                    int idIndex = i4.a_2.a(cursor, "id");
                    // An empty table, or one with no unshown rows, gives an empty list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        LocalPush localPush = new LocalPush(cursor.getLong(newsIdIndex), cursor.getInt(pushTypeIndex), cursor.getInt(pushShownIndex));
                        // id is not a LocalPush constructor argument, so it is set separately.
                        localPush.setId(cursor.getLong(idIndex));
                        arrayList.add(localPush);
                    }
                    return arrayList;
                } finally {
                    // query.e() also runs on every path here, even when mapping a row throws.
                    cursor.close();
                    query.e();
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteById(final long newsId, ko.c_2<? super Unit> continuation) {
        return g4.j_2.c(this.db, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                k4.g_2 statement = LocalPushDaoImpl.this.markShownAdapter.a();
                statement.h0(1, newsId);
                LocalPushDaoImpl.this.db.c();
                try {
                    statement.D();
                    LocalPushDaoImpl.this.db.r();
                    return Unit.INSTANCE;
                } finally {
                    LocalPushDaoImpl.this.db.n();
                    LocalPushDaoImpl.this.markShownAdapter.c(statement);
                }
            }
        }, continuation);
    }

    @Override
    public final Object clearAll(ko.c_2<? super Unit> continuation) {
        return g4.j_2.c(this.db, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                k4.g_2 statement = LocalPushDaoImpl.this.resetSequenceAdapter.a();
                LocalPushDaoImpl.this.db.c();
                try {
                    statement.D();
                    LocalPushDaoImpl.this.db.r();
                    return Unit.INSTANCE;
                } finally {
                    LocalPushDaoImpl.this.db.n();
                    LocalPushDaoImpl.this.resetSequenceAdapter.c(statement);
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteAll(ko.c_2<? super Unit> continuation) {
        return g4.j_2.c(this.db, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                // This removes every local_push row but leaves the AUTOINCREMENT counter as it is.
                k4.g_2 statement = LocalPushDaoImpl.this.deleteAllAdapter.a();
                LocalPushDaoImpl.this.db.c();
                try {
                    // r() is reached only when D() returns normally. n() and the adapter's
                    // c(statement) run on every path.
                    statement.D();
                    LocalPushDaoImpl.this.db.r();
                    return Unit.INSTANCE;
                } finally {
                    LocalPushDaoImpl.this.db.n();
                    LocalPushDaoImpl.this.deleteAllAdapter.c(statement);
                }
            }
        }, continuation);
    }

    @Override
    public final Object insert(final LocalPush localPush, ko.c_2<? super Unit> continuation) {
        return g4.j_2.c(this.db, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                LocalPushDaoImpl.this.db.c();
                try {
                    // If f throws, r() is skipped and only n() runs.
                    LocalPushDaoImpl.this.insertAdapter.f(localPush);
                    LocalPushDaoImpl.this.db.r();
                    return Unit.INSTANCE;
                } finally {
                    LocalPushDaoImpl.this.db.n();
                }
            }
        }, continuation);
    }
}
