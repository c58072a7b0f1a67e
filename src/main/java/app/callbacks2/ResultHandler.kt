/*
 * Serves several screens' callbacks from one class, with target cast to whatever each override
 * needs. Kind selects the branch in onActivityResult: 5 is the main screen's location-permission
 * result, 8 is the post screen's return from login, and any other kind is Google one-tap sign-in.
 * Invoke acts only for kind 1. The other overrides ignore kind: they group cursor rows into a map,
 * show a weather page ad on scroll, title the local tabs and convert FLAC time to a sample number.
 * A target of the wrong type throws ClassCastException.
 */
package app.callbacks2

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.app.Activity
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Rect
import android.text.TextUtils

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.widget.NestedScrollView

import com.facebook.internal.GsonProvider
import com.google.android.gms.common.api.ApiException
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.post.PostActivity
import com.tencent.mmkv.MMKV

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.util.ListenerSet
import home.MainLocalFragment
import ui.dialog.LocationGuideDialog
import eventstore.EventStore
import location.LocationHelper
import app.support.Analytics
import app.support.GoogleOneTapLoginHelper
import app.newsdetail.DelayedActionRunnable
import com.telrenia.android.localnews.ui.MainActivityUpdateAction

/**
 * Shared callback implementation; [kind] selects the behaviour where one method serves several callbacks.
 */
class ResultHandler(private val target: Any, private val kind: Int) :
    ListenerSet.Event<Any?>,
    EventStore.Operation<Any?, Any?>,
    ActivityResultCallback<ActivityResult>,
    TabLayoutMediator.TabConfigurationStrategy,
    NestedScrollView.OnScrollChangeListener {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            5 -> {
                this.target as MainActivity
                if (ContextCompat.checkSelfPermission(
                        target,
                        ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    Analytics.logEventWithParam("Location_Permission_Opened", "location", "local")
                    Analytics.flush()
                    // Location is fetched only if none is known yet, so a grant after an existing
                    // fix does not fetch again.
                    if (!LocationHelper.isLocated()) {
                        LocationHelper.fetchLocation(target)
                    }
                } else {
                    // 已经勾选不再提示时
                    if (!(ContextCompat.checkSelfPermission(
                            target,
                            ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED ||
                                ActivityCompat.shouldShowRequestPermissionRationale(target, ACCESS_COARSE_LOCATION))
                    ) {
                        LocationGuideDialog().apply {
                            // The dialog's confirm action is built around the activity, which is
                            // also the fragment manager's owner.
                            onConfirm = MainActivityUpdateAction(
                                target,
                            )
                        }.showDialog(target.supportFragmentManager)
                    }
                }
            }

            8 -> {
                this.target as PostActivity
                if (result.resultCode != Activity.RESULT_OK) {
                    target.hideLoadingDialog()
                    // On a cancelled or failed result, the loading dialog is hidden and
                    // DelayedActionRunnable kind 1 runs on the content field after 500 ms.
                    target.binding.etContent.postDelayed(DelayedActionRunnable(target, 1), 500L)

                } else {
                    // If data is null, option is null; a missing extra gives -1. Any value other
                    // than 1, 2 or 3 matches no branch, and the loading dialog stays shown.
                    val option = result.data?.getIntExtra(
                        "result_key_login_type", -1
                    )
                    // Login types 1, 2 and 3 all take the same path: hide the loading dialog, then
                    // post the content.
                    when (option) {
                        1 -> {
                            target.hideLoadingDialog()
                            target.postContent()
                        }

                        2 -> {
                            target.hideLoadingDialog()
                            target.postContent()
                        }

                        3 -> {
                            target.hideLoadingDialog()
                            target.postContent()
                        }
                    }
                }
            }

            else -> {
                this.target as GoogleOneTapLoginHelper
                try {
                    // Failure to read the credential throws ApiException, which the outer catch
                    // turns into onLoginFail.
                    val signInCredential = target.oneTapClient.getSignInCredentialFromIntent(result.data)
                    val token = signInCredential.googleIdToken
                    if (token != null) {
                        // The success event is logged before the id check, so it is recorded even
                        // when an empty id then leads to onLoginFail.
                        Analytics.logEvent("Me_Login_AutoGoogle_Login_Success")

                        if (TextUtils.isEmpty(signInCredential.id)) {
                            target.onLoginFail?.invoke()
                            return
                        }
                        val photoUrl = signInCredential.profilePictureUri?.toString()
                        // With no profile picture photoUrl is null and an empty string is
                        // stored.
                        val thirdAuthModel = ThirdAuthModel(
                            signInCredential.displayName,
                            photoUrl ?: "",
                            3
                        )
                        // The auth model is saved as JSON under "third_auth_key" in the default
                        // MMKV store. Any failure here is swallowed, so login success is still
                        // reported.
                        try {
                            MMKV.defaultMMKV()
                            val toJson =
                                GsonProvider.getGson().toJson(thirdAuthModel)
                            MMKV.defaultMMKV()!!.encode("third_auth_key", toJson)
                        } catch (e: Exception) {
                            e.toString()
                            // ignore
                        }
                        // Reports login type 3 with the credential id and the ID token.
                        target.onLoginSuccess?.invoke(
                            3, signInCredential.id,
                            token
                        )
                    } else {
                        target.onLoginFail?.invoke()
                    }
                } catch (e: ApiException) {
                    e.printStackTrace()
                    e.message
                    target.onLoginFail?.invoke()
                }
            }
        }

    }

    // Groups the metadata rows of the cursor by their event id
    override fun apply(obj: Any?): Any? {
        // The target map is filled in place, keyed by event id; rows for an id already present are
        // added to its existing set.
        this.target as MutableMap<Long, MutableSet<EventStore.MetadataEntry>>
        val cursor = obj as Cursor
        // Column 0 is the event id, and columns 1 and 2 form the entry. For example, rows (5,a,b),
        // (5,c,d), (7,e,f) give 5 → {(a,b),(c,d)} and 7 → {(e,f)}.
        while (cursor.moveToNext()) {
            val long = cursor.getLong(0)
            target.getOrPut(long) {
                HashSet()
            }.add(
                EventStore.MetadataEntry(
                    cursor.getString(1),
                    cursor.getString(2),
                )
            )
        }
        // Always returns null; the result is the filled map, and the cursor is left open for the
        // caller.
        return null
    }

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        this.target as WeatherDetailActivity
        val rect = Rect()
        target.binding.head.getHitRect(rect)
        try {
            val size = target.adapter?.currentList?.size ?: 0
            // The guard counts adapter items, not child views. If fewer than seven children are
            // laid out, getChildAt(6) returns null and the call throws, which the catch below
            // absorbs.
            if (size > 6) {
                target.binding.list.getChildAt(6).getLocalVisibleRect(rect)
            }
            val rect1 = Rect()
            // Fires on every scroll event while any part of the day chart line (the second ad's anchor) is visible.
            if (target.binding.dayChartLine.getLocalVisibleRect(rect1)) {
                target.showSecondAd()
            }
        } catch (e: Throwable) {
            // ignore
            e.printStackTrace()
        }

    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        this.target as MainLocalFragment
        // Tab 0 shows the current city, and later tabs index followCities by position minus
        // tabOffset. For example, with tabOffset 1, position 2 reads followCities[1]; an index out
        // of range throws.
        if (position == 0) {
            tab.setText(LocationHelper.currentCityName())
        } else {
            tab.setText(MainLocalFragment.followCities[position - target.tabOffset].fullDisplayName)
        }
    }

    fun timeUsToTargetTime(l: Long): Long {
        this.target as FlacStreamMetadata
        // A time in microseconds is converted to a sample number by the stream metadata.
        return target.getSampleNumber(l)
    }

    override fun invoke(obj: Any) {
        // Only kind 1 acts; for any other kind obj is ignored and nothing happens.
        when (kind) {
            // Kind 1 reports restored DRM keys. SDK branches that call library internals are left out.
            1 -> {
                (obj as AnalyticsListener).onDrmKeysRestored(target as AnalyticsListener.EventTime)
            }
        }
    }


}
