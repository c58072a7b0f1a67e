package app.localnews.db;

import kotlin.coroutines.Continuation;

import com.telrenia.android.localnews.db.NewsDao;
import com.telrenia.android.localnews.db.NewsDatabase;
import com.telrenia.android.localnews.model.News;

import kotlin.jvm.functions.Function1;

/**
 * Captures the database and the news item at construction, so the later call needs only the
 * continuation.
 */
public final class SaveNewsFunction implements Function1 {
    public final NewsDatabase db;

    public final News news;

    public SaveNewsFunction(NewsDatabase db, News news) {
        this.db = db;
        this.news = news;
    }

    /**
     * An argument that is not a Continuation fails the cast with a ClassCastException.
     */
    @Override
    public final Object invoke(Object p0) {
        // p0 is the continuation of the running transaction
        return NewsDao.DefaultImpls.insertOrUpdate(db, news, (Continuation) p0);
    }
}
