/*
 * Handles a failed topic-news load. When selectedCityId is empty, it marks the shared NewsLiveData
 * as offline and runs TopicNewsListCoroutine on an IO dispatcher. Otherwise it posts an empty list
 * to topicNewsLiveData.
 */
package app.home.viewmodel

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.support.AppDispatchers
import com.telrenia.android.localnews.model.NewsLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

internal class NewsLoadErrorHandler(
    private val viewModel: NewsViewModel,
    private val data: NewsLiveData,
) {

    operator fun invoke(it: Throwable) {
        if (TextUtils.isEmpty(viewModel.selectedCityId)) {
            // 显示断网界面
            data.noNetWork = true
            data.notifyNoNetwork = true
            viewModel.viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                TopicNewsListCoroutine(viewModel, data).run()
            }
        } else {
            // hasMoreTopic is set to true after the error, whatever its previous value.
            viewModel.hasMoreTopic = true
            data.news = ArrayList()
            viewModel.topicNewsLiveData.postValue(data)
        }
    }
}
