package app.media.home

import androidx.lifecycle.MutableLiveData
import app.home.viewmodel.BaseViewModel
import com.telrenia.android.localnews.model.NewsMedia

internal class MediaDetailViewModel : BaseViewModel() {

    /**
     * Updated with postValue from background work, so observers receive the latest value.
     */
    val mediaLiveData = MutableLiveData<NewsMedia>()

    /** Each value posted here flips the follow state shown on the media home page. */
    val followLiveData = MutableLiveData<Int>()

}
