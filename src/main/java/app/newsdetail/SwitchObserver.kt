/*
 * LiveData observer that passes each value to a callback, choosing the delivery path by an integer
 * type fixed at construction.
 */
package app.newsdetail

import androidx.lifecycle.Observer
import com.telrenia.android.localnews.model.ext.TripleMediatorLiveData

class SwitchObserver(val callback: Function1<Any?, Unit>, type: Int) : Observer<Any?> {
    private var type = 0

    init {
        this.type = type
    }

    override fun onChanged(t: Any?) {
       // Type 1 hands the callback and value to TripleMediatorLiveData.dispatchThird; every other
       // type calls the callback directly.
       when (type) {
           0 -> {
               callback.invoke(t)
           }
           1 -> {
               TripleMediatorLiveData.dispatchThird(callback, t)
           }
           2 -> {
               callback.invoke(t)
           }
           3 -> {
               callback.invoke(t)
           }
           else -> {
               callback.invoke(t)
           }
       }
    }
}
