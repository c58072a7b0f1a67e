/*
 * Supplies the app-context NewsDb as a zero-argument function, so it can serve directly as a lazy
 * initializer.
 */
package app.notice2

import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb

internal object NewsDbProvider : () -> NewsDb {
    override fun invoke(): NewsDb {
        return NewsDb.getInstance(NewsApplication.appContext)
    }
}
