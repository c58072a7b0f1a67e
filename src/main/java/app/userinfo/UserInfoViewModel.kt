/*
 * Sends profile changes to the server through UserSingleton.request and reports each outcome
 * through LiveData the screen observes. Each update method launches a coroutine in viewModelScope,
 * builds a one-entry parameter map and sends it. Because the work runs off the main thread,
 * results are published with postValue. Nickname and photo results are Triples of a success flag,
 * a string resource id for the message (0 on success) and the submitted value. The language result
 * is the language on success or an empty string on failure.
 */
package app.userinfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.support.AppDispatchers
import com.localnews.android.telrenia.kr.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localnews.api.UserSingleton

class UserInfoViewModel : ViewModel() {


    /**
     * Nickname outcome: success flag, message resource id or 0, and the nickname that was sent.
     */
    val nicknameResult = MutableLiveData<Triple<Boolean, Int, String>>()
    /**
     * Receives the chosen language after a successful update, or an empty string after any
     * failure.
     */
    val appLanguageResult = MutableLiveData<String>()
    /**
     * Photo outcome in the same shape as nicknameResult, carrying the photo key that was sent.
     */
    val photoResult = MutableLiveData<Triple<Boolean, Int, String>>()
    fun updateAppLanguage(
        language: String,
    ) {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.ioDispatcher) {
            val parameterPairs = HashMap<String, String>()
            parameterPairs["app_lang"] = language
            val response = UserSingleton.request { updateUserInfo(parameterPairs) }

            // A response with data but a nonzero code posts an empty string, like any other failure.
            if (response.data == null || response.error != null || response.data?.code != 0) {
                appLanguageResult.postValue("")
            } else if (response.data?.code == 0) {
                appLanguageResult.postValue(language)
            }
        }
    }

    fun updateUserInfo(
        nickName: String,
    ) {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.ioDispatcher) {
            val contentParamsPair = HashMap<String, String>()
            contentParamsPair["nickname"] = nickName
            val response = UserSingleton.request { updateUserInfo(contentParamsPair) }

            // A missing body or a transport error is reported with the network failure message.
            if (response.data == null || response.error != null) {
                nicknameResult.postValue(
                    Triple(
                        false,
                        R.string.App_Comment_Failed_Network,
                        nickName
                    )
                )
            } else if (response.data?.code == -5014) {
                nicknameResult.postValue(
                    Triple(
                        false,
                        R.string.App_Nickname_Wrong2,
                        nickName
                    )
                )
            } else if (response.data?.code == 0 && response.data?.data != null) {
                nicknameResult.postValue(
                    Triple(
                        true,
                        0,
                        nickName
                    )
                )
            } else {
                nicknameResult.postValue(
                    Triple(
                        false,
                        R.string.App_Comment_Failed_Network,
                        nickName
                    )
                )
            }
        }
    }

    fun updateUserPhoto(
        photo: String,
    ) {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.ioDispatcher) {
            val contentPairs = HashMap<String, String>()
            // An empty key is left out of the map, so the request is then sent with no parameters.
            if (photo.isNotEmpty()) {
                contentPairs["photo"] = photo
            }
            val response = UserSingleton.request { updateUserPhoto(contentPairs) }
            // Only a response with data, no error and a zero code counts as success.
            if (response.data == null || response.error != null || response.data?.code != 0) {
                photoResult.postValue(
                    Triple(
                        false,
                        R.string.App_Comment_Failed_Network,
                        photo
                    )
                )
            } else {
                photoResult.postValue(
                    Triple(
                        true,
                        0,
                        photo
                    )
                )
            }
        }
    }
}
