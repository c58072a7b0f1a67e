/*
 * Runs a third-party login request and reports its outcome through loginResult. thirdLogin returns
 * silently when openId or access_token is null, leaving loginResult unchanged. Otherwise it builds
 * a LoginReq and calls the package-level thirdLogin on the IO dispatcher. The first callback posts
 * false and the second posts true. postValue lets either callback publish from a background
 * thread.
 */
package app.ui.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrenia.android.localnews.network.req.LoginReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 文件描述：第三方登录
 */
class LoginViewModel : ViewModel() {

    var loginResult = MutableLiveData<Boolean>()
    fun thirdLogin(type: Int, openId: String?, access_token: String?) {
        openId ?: return
        access_token ?: return
        viewModelScope.launch {
            val loginReq = LoginReq(type, openId, access_token)
            withContext(Dispatchers.IO) {
                app.support.thirdLogin(loginReq, {
                    loginResult.postValue(false)
                }, {
                    loginResult.postValue(true)
                })
            }
        }
    }
}
