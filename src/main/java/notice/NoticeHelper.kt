package notice

import androidx.core.app.NotificationManagerCompat
import com.telrenia.android.localnews.NewsApplication

/** The local notices posted by the app itself, by notification id. */
object NoticeHelper {
    /** Takes the local notice of id off the notification bar once it has been opened. */
    fun showLocalNotice(id: Int) {
        NotificationManagerCompat.from(NewsApplication.INSTANCE).cancel(id)
    }
}
