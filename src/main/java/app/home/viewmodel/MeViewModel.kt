/*
 * Backs the account screen in four ways: it measures cache sizes on disk, signs the user out of a
 * stored third-party provider, tracks the read-news count, and keeps the unread-notice badge in
 * step with the database and MMKV. The sign-out path ends in LogoutJob, either directly through
 * updateLoadingState or after DelAccountJob's server call succeeds. The notice methods share
 * noticeRemindSeq and the MMKV keys unread_notice_count and check_notice_remind_seq.
 * cleanNoticeBadge resets what showNoticeBadge reads.
 */
package app.home.viewmodel

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.internal.GsonProvider
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.NoticeBadgeEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.tencent.mmkv.MMKV
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.support.AppDispatchers
import java.io.File
import kotlin.math.min

class MeViewModel : ViewModel() {
    /**
     * Fed by observeReadCount with each value from the news DAO's count flow.
     */
    val readCount = MutableLiveData<Int?>()
    val newsDb: NewsDb = NewsDb.getInstance(NewsApplication.helper.context)
    val normalLoading = MutableLiveData<Boolean>()
    val specialLoading = MutableLiveData<Boolean>()
    val loadingState = MutableLiveData<Boolean>()

    companion object {
        // The flag only picks which LiveData LogoutJob receives. True gives specialLoading, as
        // DelAccountJob's success path passes; false gives normalLoading. The job runs in
        // viewModelScope, so it is cancelled when the ViewModel is cleared.
        fun updateLoadingState(vm: MeViewModel, loading: Boolean) {
            val liveData = if (loading) vm.specialLoading else vm.normalLoading
            vm.viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                LogoutJob(liveData, vm).run()
            }
        }
    }
    /**
     * Sums byte sizes recursively. Null gives 0, a plain file gives its length, and a directory
     * gives the sum of its children; a null listing adds nothing. Each level has its own catch, so
     * an exception drops only that entry's subtree to 0. Example: a folder holding a 10-byte file
     * and a subfolder with a 5-byte file gives 15.
     */
    fun calculateFileSize(file: File?): Long {
        return try {
            if (file == null) {
                0
            } else if (!file.isDirectory) {
                file.length()
            } else {
                val list = file.listFiles()
                var size: Long = 0
                if (list != null) {
                    for (subFile in list) {
                        size += calculateFileSize(subFile)
                    }
                }
                size
            }
        } catch (e: Exception) {
            0
        }
    }

    var googleSignInClient: GoogleSignInClient? = null

    /** Size of the news database (news.db and its write-ahead log); 0 when it cannot be read. */
    fun newsCacheFlow(): Flow<Long> = flow {
        val db = NewsApplication.helper.context.getDatabasePath("news.db")
        // The write-ahead log is a separate file beside the database, so both are measured; a file
        // that does not exist reports a length of 0.
        emit(newsCacheSizeSum(calculateFileSize(db), calculateFileSize(File(db.path + "-wal"))))
    }.catch { NewsCacheFlowJob()(this, it) }

    /** Size of the app's external cache folder. */
    fun cleanCacheFlow(): Flow<Long> = flow {
        emit(calculateFileSize(NewsApplication.helper.context.externalCacheDir))
    }

    /** Size of the context's cache folder. */
    fun getContextCacheSize(context: Context): Long = calculateFileSize(context.cacheDir)

    /**
     * Signs out of the provider recorded under third_auth_key, then starts logout.
     * isDeleteOrLogout picks the path: true runs DelAccountJob, which clears specialLoading on
     * error, and false goes straight to LogoutJob with normalLoading.
     */
    fun signInWithThirdAuth(activity: FragmentActivity, isDeleteOrLogout: Boolean) {
        var json = ""
        try {
            // A read error leaves json empty, so the parse below can yield a null model.
            json = MMKV.defaultMMKV()?.decodeString("third_auth_key") ?: ""
        } catch (e: Exception) {
            e.toString()
        }
        val thirdAuthModel = try {
            GsonProvider.getGson().fromJson(json, ThirdAuthModel::class.java) as ThirdAuthModel?
        } catch (e: Exception) {
            e.toString()
            null
        }
        // Runs after the provider sign-out and starts the logout work for the chosen path.
        val failureAction: () -> Unit = {
            if (isDeleteOrLogout) {
                viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                    DelAccountJob(this@MeViewModel).run()
                }
            } else {
                updateLoadingState(this@MeViewModel, false)
            }
        }
        // Only clears the loading flag for the chosen path; used when the Google sign-out is
        // cancelled or fails.
        val finalAction: () -> Unit = {
            if (isDeleteOrLogout) {
                specialLoading.postValue(false)
            } else {
                normalLoading.postValue(false)
            }
        }

        // Type 2 is signed out through the Facebook LoginManager and type 3 through Google. Any
        // other type, or a null model, matches no branch, so no logout job starts and no loading
        // flag is cleared here.
        when (thirdAuthModel?.type) {
            2 -> {
                LoginManager.getInstance().logOut()
                failureAction()
            }

            3 -> {
                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(activity.getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build()
                // The client is built once with the application context and is reused on later calls.
                if (googleSignInClient == null) {
                    googleSignInClient = GoogleSignIn.getClient(activity.applicationContext, gso)
                }
                val client = googleSignInClient
                if (client != null) {
                    // signOut is asynchronous, so the follow-up actions run from the task
                    // listeners rather than inline.
                    val task = client.signOut()
                    if (task != null) {
                        task
                            .addOnCompleteListener { failureAction() }
                            ?.addOnCanceledListener { finalAction() }
                            ?.addOnFailureListener { finalAction() }
                    }
                }
            }
        }
    }


    /**
     * cleanNoticeBadge copies this to check_notice_remind_seq only when it is larger than the
     * stored value.
     */
    var noticeRemindSeq: Long = 0

    /** Asks the server how many notices are unread, stores the count and shows the badge. */
    suspend fun refreshNotice() {
        NoticeRemindJob(this).run()
    }

    fun cleanNoticeBadge() {
        // Launched in a new scope rather than viewModelScope, so the clearing is not cancelled
        // when the ViewModel is cleared.
        CoroutineScope(Dispatchers.IO + AppDispatchers.IoDispatcher).launch {
            val likeDao = NewsDb.getInstance(NewsApplication.helper.context).pushNewsRecordDao()
            // Clears the push records table that showNoticeBadge counts resident pushes from.
            likeDao.clearPushNewsRecords()
            try {
                MMKV.defaultMMKV()?.encode("unread_notice_count", 0L)
            } catch (e: Exception) {
                e.toString()
            }
            var checkRemindSeq = 0L
            try {
                checkRemindSeq = MMKV.defaultMMKV()?.decodeLong("check_notice_remind_seq") ?: 0L
            } catch (e: Exception) {
                e.toString()
            }
            // The stored sequence only moves forward. With 5 stored and noticeRemindSeq at 8, it
            // writes 8; with 9 stored, it leaves 9.
            if (checkRemindSeq < noticeRemindSeq) {
                try {
                    MMKV.defaultMMKV()?.encode("check_notice_remind_seq", noticeRemindSeq)
                } catch (e: Exception) {
                    e.toString()
                }
            }

        }
    }

    fun observeReadCount() {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            val adDao = newsDb.newsDao()
            // collectLatest keeps running until viewModelScope is cancelled, so each call to this
            // method adds another collector.
            adDao.countFlow().collectLatest {
                readCount.postValue(it)
            }
        }
    }


    suspend fun showNoticeBadge() {
        val newsDb = NewsDb.getInstance(NewsApplication.helper.context)
        // A null count from the DAO is treated as 0.
        val residentCnt = newsDb.pushNewsRecordDao().getPushNewsCount("resident_push")
            ?: 0
        var badge = 0
        try {
            badge = MMKV.defaultMMKV()?.decodeLong("unread_notice_count")?.toInt() ?: 0
        } catch (e: Exception) {
            e.toString()
        }
        val allCnt = residentCnt + badge
        // Example: 80 resident pushes plus 30 unread notices gives 110, which is shown as 99.
        val cnt = min(allCnt, 99) // max 99
        // A negative sum posts nothing, so the current badge stays as it is.
        if (cnt >= 0) {
            val event = NoticeBadgeEvent(cnt)
            val eventBus = EventBusHolder.get() as EventBusCore?
            if (eventBus != null) {
                // The event is posted under its class name.
                val name = NoticeBadgeEvent::class.java.name
                eventBus.post(false, name, event)
            }
        }
    }
}
