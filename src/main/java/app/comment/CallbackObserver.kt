/*
 * Adapts a plain function to a LiveData Observer: each value LiveData delivers is passed unchanged
 * to callBack. The key only selects which companion object is the receiver of the call.
 */
package app.comment

import androidx.lifecycle.Observer
import home.CitySearchFragment
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentNewsFragment
import com.telrenia.android.localnews.ui.settings.AboutActivity

class CallbackObserver(val callBack: ((Any?) -> Unit), val key: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Every branch ends in the same callBack.invoke(t), including keys below 0 or above 2, so
        // null values are forwarded as well.
        when (key) {
            0 -> {
                RepliesListActivity.Companion.apply {
                    callBack.invoke(t)

                }
            }

            1 -> {
                CitySearchFragment.Companion.apply {
                    callBack.invoke(t)
                }

            }

            2 -> {
                MyContentCommentNewsFragment.Companion.apply {
                    callBack.invoke(t)

                }

            }

            else -> {
                AboutActivity.Companion.apply {
                    callBack.invoke(t)

                }

            }
        }


    }
}
