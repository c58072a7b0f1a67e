/*
 * Holds the topic list that LoadTopicsCoroutine posts, as LiveData for observers.
 */
package location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.adapter.FeedTag

class TopicsManagerViewModel : ViewModel() {

    val topics = MutableLiveData<List<FeedTag.NormalTag>>()

}
