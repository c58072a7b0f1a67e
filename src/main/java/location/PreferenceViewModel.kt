/*
 * Keeps the user's followed news categories in the auth model JSON stored in MMKV and uploads
 * them. changeFollowCategory computes the new ids and hands them to savePreferences, which
 * rewrites the category list in the stored model and then starts syncCategory. syncCategory reads
 * that stored model back, uploads its ids, and on success stores the returned user and posts
 * events. Because the sync reads MMKV rather than taking ids, the write must finish first.
 * Observers get results through saveSuccess and syncDone.
 */
package location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import localnews.api.UserCenter
import localnews.api.UserSingleton
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.core.eventbus.PreferenceEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.network.req.PreferenceReq
import com.tencent.mmkv.MMKV
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import request.ExceptionFilter
import request.RetryPolicy
import stringitems.PushLimiter
import app.support.AppDispatchers
import news.task.AppStateMonitor
import news.task.AppStateMonitor.AppStateListener

class PreferenceViewModel : ViewModel() {
    val categories = MutableLiveData<List<NewsCategory>>()
    /**
     * Set to true after every savePreferences call, even when no stored model could be read or
     * changed.
     */
    val saveSuccess = MutableLiveData<Boolean>()
    /**
     * Gets false when the upload fails and true when it succeeds; nothing is posted when no stored
     * category list exists.
     */
    val syncDone = MutableLiveData<Boolean>()
    private val categoryIds = ArrayList<Int>()
    private val syncLock = PushLimiter()

    fun savePreferences(ids: List<Int>) {
        // Any read or parse failure leaves model null, so nothing is written, but the sync below
        // still runs.
        val model = try {
            var json = ""
            try {
                val saved = MMKV.defaultMMKV().decodeString("key_auth_model")
                if (saved != null) {
                    json = saved
                }
            } catch (e: Exception) {
                e.toString()
            }
            GsonProvider.getGson().fromJson(json, AuthModel::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
        model?.run {
            val oldIds = user.preferenceCategories
            // The list is changed in place so the model serialized below carries the new ids; with
            // no stored list nothing is written. Example: stored [3, 7] and ids [3] leave [3].
            oldIds?.run {
                clear()
                addAll(ids)

                try {
                    MMKV.defaultMMKV()
                    val json = GsonProvider.getGson().toJson(model)
                    try {
                        MMKV.defaultMMKV().encode("key_auth_model", json)
                    } catch (e: Exception) {
                        e.toString()
                    }
                } catch (e: Exception) {
                    e.toString()
                }

                // Runs only after the new model is written: clears UserCenter's user and visible
                // config, then calls getVisibleConfig.
                UserCenter.clearUser()
                UserCenter.visibleConfig = null
                UserCenter.getVisibleConfig()
            }
        }

        saveSuccess.postValue(true)
        // Must follow the write above, because syncCategory uploads what it reads back from MMKV,
        // not the ids passed in.
        syncCategory(syncDone)
    }

    /** Follows the category when not followed, else unfollows it; the result comes on syncDone. */
    fun changeFollowCategory(category: NewsCategory?) {
        category ?: return
        // Example: with stored ids [3, 7], category 7 gives [3] and category 5 gives [3, 7, 5];
        // the copy leaves UserCenter's list untouched.
        val ids = ArrayList(UserCenter.getPreferenceCategories())
        if (ids.contains(category.id)) ids.remove(category.id) else ids.add(category.id)
        savePreferences(ids)
    }

    fun isFollowed(category: NewsCategory?): Boolean {
        category ?: return false
        // A null category or no stored list both count as not followed.
        return UserCenter.getPreferenceCategories()?.contains(category.id) ?: false
    }

    companion object {
        /**
         * Held in the companion, so one flag is shared by every PreferenceViewModel for the whole
         * process.
         */
        private val refreshListenerAdded = AtomicBoolean(false)

        // Uploads the stored preference categories and refreshes the stored user on success.
        fun syncCategory(state: MutableLiveData<Boolean>?) {

            // A new scope, not tied to the ViewModel, so clearing the ViewModel does not cancel
            // the upload.
            CoroutineScope(Dispatchers.IO + AppDispatchers.IoDispatcher).launch {
                var authModel: AuthModel? = try {
                    var json = ""
                    try {
                        val saved = MMKV.defaultMMKV().decodeString("key_auth_model")
                        if (saved != null) {
                            json = saved
                        }
                    } catch (e: Exception) {
                        e.toString()
                    }
                    GsonProvider.getGson().fromJson(json, AuthModel::class.java)
                } catch (e: Exception) {
                    e.toString()
                    null
                }
                val categoryIds = authModel?.user?.preferenceCategories
                // Without a stored model or category list the sync ends silently and state gets no
                // value.
                categoryIds ?: return@launch

                val helper = UserSingleton.requester
                helper.collectFlow(
                    helper.requestFlow {
                        updatePreference(PreferenceReq(categoryIds))
                    }, RetryPolicy(true, CancelErrorPredicate())
                    , {
                        // Failure path: records false under key_save_preference_success and posts
                        // false.
                        try {
                            MMKV.defaultMMKV().encode("key_save_preference_success", false)
                        } catch (e: Exception) {
                            e.toString()
                        }
                        state?.postValue(false)

                    }, {
                        // Success path: it.user is the user returned by the server, used for
                        // UserCenter and the stored model.
                        UserCenter.updateUser(it.user)
                        try {
                            MMKV.defaultMMKV().encode("key_save_preference_success", true)
                        } catch (e: Exception) {
                            e.toString()
                        }
                        // Re-reads the model rather than reusing the one loaded before the
                        // request, so changes written to MMKV meanwhile are kept; only user is
                        // replaced.
                        authModel = try {
                            var json = ""
                            try {
                                val saved = MMKV.defaultMMKV().decodeString("key_auth_model")
                                if (saved != null) {
                                    json = saved
                                }
                            } catch (e: Exception) {
                                e.toString()
                            }
                            GsonProvider.getGson().fromJson(json, AuthModel::class.java)
                        } catch (e: Exception) {
                            e.toString()
                            null
                        }
                        authModel?.run {
                            user = it.user
                            try {
                                MMKV.defaultMMKV()
                                val json = GsonProvider.getGson().toJson(this)
                                try {
                                    MMKV.defaultMMKV().encode("key_auth_model", json)
                                } catch (e: Exception) {
                                    e.toString()
                                }
                            } catch (e: Exception) {
                                e.toString()
                            }
                            UserCenter.clearUser()
                        }
                        val event = PreferenceEvent(true)
                        (EventBusHolder.get() as EventBusCore?)
                            ?.postEvent(true, PreferenceEvent::class.java.name, event)
                        state?.postValue(true)
                        // The first successful sync adds a single listener. It posts
                        // RefreshUserEvent on each state change.
                        if (refreshListenerAdded.compareAndSet(false, true)) AppStateMonitor.addListener(object : AppStateListener {
                            override fun onStateChanged() {
                                val refreshEvent = RefreshUserEvent()
                                (EventBusHolder.get() as EventBusCore?)
                                    ?.postEvent(false, RefreshUserEvent::class.java.name, refreshEvent)
                            }
                        })
                    })

            }

        }

        /**
         * CancellationException here is the class kotlinx.coroutines uses for cancellation, so
         * coroutine cancellations match this filter.
         */
        class CancelErrorPredicate : ExceptionFilter {
            override fun shouldIgnore(e: Throwable): Boolean {
                return e is CancellationException
            }
        }
    }
}
