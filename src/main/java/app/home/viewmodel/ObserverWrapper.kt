/*
 * Adapts a lambda to a LiveData Observer. The kind number picks a companion object as the receiver
 * scope, and every branch then passes the new value to the handler.
 */
package app.home.viewmodel

import home.CitySearchFragment
import androidx.lifecycle.Observer
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentNewsFragment
import com.telrenia.android.localnews.ui.settings.AppSettingActivity

internal class ObserverWrapper<T>(
    private val handler: (T) -> Unit,
    private val kind: Int,
) : Observer<T> {

    override fun onChanged(value: T) {
        // Kinds 0 to 2 change only the implicit receiver, which the plain lambda doesn't use, so
        // every kind ends in the same handler call.
        when (kind) {
            0 -> CitySearchFragment.Companion.run {
                handler(value)
            }
            1 -> MyContentCommentNewsFragment.Companion.run {
                handler(value)
            }
            2 -> AppSettingActivity.Companion.run {
                handler(value)
            }
            else -> handler(value)
        }
    }
}
