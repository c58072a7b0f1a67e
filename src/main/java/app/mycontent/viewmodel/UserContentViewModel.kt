package app.mycontent.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.support.AppDispatchers
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.UserContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.newsdb.NewsRepository

class UserContentViewModel : ViewModel() {
    val repository = NewsRepository.instance
    val reactionsLiveData = MutableLiveData<Pair<Int, List<UserContent>>>()
    val postsLiveData = MutableLiveData<Pair<Int, List<UserContent>>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val newsLiveData = MutableLiveData<Pair<Int, News>>()

    /**
     * Post and Discuss types each have their own delete path. Any other type is passed with its
     * id. Every delete runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    fun deleteContent(type: Int, id: Long) {
        when (type) {
            ObjTypeEnum.Post.type -> {
                // In a summed coroutine context, an element on the right replaces a left element
                // with the same key.
                viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                    deletePostContent(id)
                }
            }

            ObjTypeEnum.Discuss.type -> {
                viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                    todoDeleteComment(id)
                }
            }

            else -> {
                viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                    todoDeleteContent(id, type)
                }
            }
        }
    }
}
