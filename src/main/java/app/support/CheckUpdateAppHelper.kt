/*
 * Checks the server for a newer app version and takes the user through updating. checkUpdate runs
 * the request on a background coroutine and posts the result, or null on error, to
 * versionLiveData. The observer set up in init then reads the locally stored list of ignored
 * versions and records whether the update is forced. Next it either starts a Play in-app update
 * (updateMethod 1) or runs handleVersion with the app's own dialog (updateMethod 2). The activity
 * must pass its onActivityResult calls here so a cancelled in-app update can be recorded. The
 * paths that end a check call notifyFinished, which runs the optional onFinished callback.
 */
package app.support

import app.support.KeyValueStore
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.gson.reflect.TypeToken
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.network.rsp.UpdateVersion
import com.telrenia.android.localnews.network.rsp.VersionResp
import com.tencent.mmkv.MMKV
import fg.UpdateTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref.BooleanRef
import localnews.api.UserCenter
import localnews.api.UserSingleton
import request.RetryPolicy
import ui.dialog.InstallDialogFragment
import ui.dialog.UpdateDialogFragment
import app.support.Analytics

/**
 * When forceUpdate is true, the check shows a toast if the app is already on the latest version
 * and ignores the user's skipped versions; onFinished runs each time notifyFinished is called.
 */
class CheckUpdateAppHelper(
    val activity: AppCompatActivity,
    val forceUpdate: Boolean,
    val onFinished: (() -> Unit)?,
) {

    /**
     * Carries one version result from the background request to the main-thread observer in init;
     * writers use postValue, and a null value means the request failed.
     */
    val versionLiveData = MutableLiveData<VersionResp?>()

    // Request code checked in onActivityResult
    val updateRequestCode = 1000086

    /**
     * Kept so handleVersion can refresh an existing update dialog instead of building a new one.
     */
    var updateDialog: UpdateDialogFragment? = null
    /**
     * Built on the first showInstallDialog call and reused on later calls.
     */
    var installDialog: InstallDialogFragment? = null
    /**
     * Holds the in-app update manager from the latest updateMethod 1 check.
     */
    var appUpdateManager: AppUpdateManager? = null
    /**
     * Created once per helper, so it stays bound to the first manager it was built with even when
     * a later check creates a new manager.
     */
    var installStateListener: InstallStateListener? = null
    /**
     * The last response that got past the ignore-list read; onActivityResult uses it to decide
     * what a cancelled in-app update means.
     */
    var latestVersion: VersionResp? = null

    /**
     * The observer uses the activity as its lifecycle owner, so results arrive only while the
     * activity is at least started, and the observer is removed when the activity is destroyed.
     */
    init {
        versionLiveData.observe(activity) { versionResp ->
            if (LocalNewsApp.skipNextCheck) {
                // The flag suppresses exactly one result: it is cleared here, and this delivery
                // ends without calling notifyFinished.
                LocalNewsApp.skipNextCheck = false
            } else if (versionResp != null) {
                // Only a forced check tells the user they are already up to date; a non-forced
                // check with no new version still continues below.
                if (!versionResp.hasNewVersion() && forceUpdate) {
                    val string = activity.getString(R.string.App_Is_Latest_Version)
                    showToast(string)
                    notifyFinished()
                } else {
                    // The ignore list is stored as a count under ignore_version_array_index plus
                    // one key per index (ignore_version0, ignore_version1 and so on). Each key
                    // holds a JSON-encoded string that Gson decodes, and empty entries are
                    // skipped.
                    val ignoreVersions = ArrayList<String>()
                    var tempValue = ""
                    try {
                        val size = try {
                            MMKV.defaultMMKV().decodeInt("ignore_version_array_index")
                        } catch (e: Exception) {
                            e.toString()
                            // A failed read of the count is treated as an empty list.
                            0
                        }
                        for (v in 0 until size) {
                            tempValue = try {
                                MMKV.defaultMMKV().decodeString("ignore_version$v") ?: ""
                            } catch (e: Exception) {
                                e.toString()
                                ""
                            }
                            if (!TextUtils.isEmpty(tempValue)) {
                                ignoreVersions.add(
                                    com.facebook.internal.GsonProvider.getGson().fromJson<String>(
                                        tempValue,
                                        object : TypeToken<String>() {}.type
                                    )
                                )
                            }
                        }
                    } catch (e: Throwable) {
                        // Any failure while reading, including a Gson parse error, is reported to
                        // Crashlytics with the user and the last raw value. The whole stored list
                        // is then deleted so later reads start from an empty list; entries decoded
                        // before the failure stay in ignoreVersions.
                        try {
                            FirebaseCrashlytics.getInstance().setCustomKey(LOG_TAG_USER, UserCenter.getUser()?.toString() ?: "")
                            FirebaseCrashlytics.getInstance().setCustomKey(
                                LOG_TAG_DATA, "MMKV getArray key ignore_version, " +
                                        "tempValue " + tempValue + ", class " + String::class)
                            FirebaseCrashlytics.getInstance().recordException(e)
                            val mmkv = MMKV.defaultMMKV()
                            val size = try {
                                MMKV.defaultMMKV().decodeInt("ignore_version_array_index")
                            } catch (e2: Exception) {
                                e2.toString()
                                0
                            }
                            for (v in 0 until size) {
                                mmkv.removeValueForKey("ignore_version$v")
                            }
                            mmkv.removeValueForKey("ignore_version_array_index")
                        } catch (e1: Exception) {
                            e1.toString()
                        }
                    }

                    // Stored before the info check, so onActivityResult can use it even when this
                    // check ends early.
                    latestVersion = versionResp
                    if (versionResp.info == null) {
                        notifyFinished()
                    } else {
                        // The info of a fully forced update is kept as JSON under
                        // key_force_update_version, and any other update removes that key, so the
                        // key reflects only the latest response.
                        if (versionResp.info.isFullForce) {
                            val info: UpdateVersion? = versionResp.info
                            try {
                                val mmkv = MMKV.defaultMMKV()
                                if (info == null) {
                                    mmkv.removeValueForKey("key_force_update_version")
                                } else {
                                    val json = com.facebook.internal.GsonProvider.getGson().toJson(info)
                                    try {
                                        MMKV.defaultMMKV().encode("key_force_update_version", json)
                                    } catch (e: Exception) {
                                        e.toString()
                                    }
                                }
                            } catch (e: Exception) {
                                e.toString()
                            }
                        } else {
                            try {
                                MMKV.defaultMMKV().removeValueForKey("key_force_update_version")
                            } catch (e: Exception) {
                                e.toString()
                            }
                        }
                        NewsApplication.instance
                        val pkg = if (versionResp.info.pkg.isEmpty()) "" else versionResp.info.pkg
                        val scn = versionResp.info.scn
                        // The tracker defaults fall back to empty strings when the server leaves
                        // pkg or scn empty.
                        UpdateTracker.setDefaultPkgAndScn(
                            pkg, if (scn.isNullOrEmpty()) "" else versionResp.info.scn
                        )
                        UpdateTracker.setApplication(NewsApplication.instance)
                        // updateMethod 1 uses the Play in-app update flow, 2 uses the app's own
                        // dialog through handleVersion, and any other value ends the check.
                        when (versionResp.info.updateMethod) {
                            1 -> {
                                val versionInfo = versionResp.info
                                if (versionInfo == null) {
                                    notifyFinished()
                                } else {
                                    // A non-forced check follows the server's ignore flag; a
                                    // forced check never skips here.
                                    val shouldSkip = versionInfo.isNonForceAndIgnore && !forceUpdate
                                    if (shouldSkip) {
                                        versionInfo.version
                                        notifyFinished()
                                    } else {
                                        // Only forceUpdate equal to 1 gives type 1; any other
                                        // value, such as 0 or 2, gives 0.
                                        val updateType = if (versionInfo.forceUpdate == 1) 1 else 0
                                        // Shared in-app update component, created on first use
                                        val appUpdateManager: AppUpdateManager? =
                                            AppUpdateManagerFactory.create(activity.applicationContext ?: activity)
                                        // A new manager is created on every check that reaches
                                        // this point and replaces the stored one.
                                        this.appUpdateManager = appUpdateManager
                                        if (appUpdateManager != null) {
                                            // A single flag object shared by the complete, failure
                                            // and success listeners below, so each of them sees
                                            // the same value.
                                            val handled = BooleanRef()
                                            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
                                            appUpdateInfoTask.addOnCompleteListener(
                                                UpdateInfoCompleteListener(this, handled, versionResp, ignoreVersions)
                                            )
                                            appUpdateInfoTask.addOnFailureListener(
                                                UpdateInfoFailureListener(this, handled, versionResp, ignoreVersions)
                                            )
                                            val onSuccess = ResultObserver(
                                                this, handled, appUpdateManager, updateType
                                            )
                                            // ResultObserver receives the update info together
                                            // with the manager and the updateType chosen above.
                                            appUpdateInfoTask.addOnSuccessListener { onSuccess(it) }
                                            if (installStateListener == null) {
                                                installStateListener = InstallStateListener(this, appUpdateManager)
                                            }
                                            // The listener is registered on the current manager on
                                            // every check that reaches this point.
                                            installStateListener?.let { appUpdateManager.registerListener(it) }
                                        }
                                    }
                                }
                            }

                            2 -> handleVersion(versionResp, ignoreVersions)
                            else -> notifyFinished()
                        }
                    }
                }
            } else {
                notifyFinished()
            }
        }
        // When the install dialog returns a result under this key, the check is reported finished;
        // because the activity is the lifecycle owner, the listener is dropped when the activity
        // is destroyed.
        activity.supportFragmentManager.setFragmentResultListener(
            "install_dialog_request_key",
            activity,
            this::onFragmentResult
        )
    }

    private fun onFragmentResult(
        requestKey: String,
        result: Bundle
    ) {
        // Any result under the install dialog key ends the check; the bundle's contents are not
        // read.
        when (requestKey) {
            "install_dialog_request_key" -> {
                notifyFinished()
            }
        }
    }

    /**
     * Starts one version request in the activity's lifecycleScope, so it is cancelled when the
     * activity is destroyed; the result reaches the helper only through versionLiveData.
     */
    fun checkUpdate() {
        activity.lifecycleScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            val requestHelper = UserSingleton.requester
            // On success, PostVersionCoroutine posts the VersionResp, and on error
            // UpdateErrorHandler posts null; cancellation is matched by CancelExceptionMatcher for
            // the retry policy.
            requestHelper.collectFlow(
                requestHelper.requestFlow(block = UpdateFlowProvider),
                RetryPolicy(true, CancelExceptionMatcher()),
                UpdateErrorHandler(this@CheckUpdateAppHelper),
                PostVersionCoroutine(this@CheckUpdateAppHelper)
            )
        }
    }

    /**
     * Decides between ending the check, preparing the non-forced dialog and showing the forced
     * dialog. If the helper's forceUpdate is true, the dialog is always built new and shown, and
     * onFinished is not called here.
     */
    fun handleVersion(versionResp: VersionResp, ignoreVersions: List<String>) {
        if (versionResp.hasNewVersion()) {
            if (!forceUpdate) {
                if (versionResp.info == null) {
                    notifyFinished()
                } else {
                    // A version on the ignore list is skipped only when the update itself is
                    // optional. For example, with the list [2.3.0], an optional 2.3.0 is skipped,
                    // but a forced 2.3.0 or an optional 2.4.0 is not.
                    val shouldSkip = versionResp.info?.notForce() == true &&
                            ignoreVersions.contains(versionResp.info?.version)
                    if (shouldSkip) {
                        notifyFinished()
                    } else {
                        val versionInfo = versionResp.info
                        if (versionInfo != null) {
                            val dialog = updateDialog
                            // An existing dialog is refreshed in place: its data and visible text
                            // are replaced, and the next-time action is hidden for fully forced
                            // updates.
                            if (dialog == null) {
                                updateDialog = UpdateDialogFragment.create(versionInfo)
                            } else {
                                dialog.versionInfo = versionInfo
                                // If binding is null, only versionInfo is updated and the views
                                // are left as they are.
                                dialog.binding?.run {
                                    contentText.setText(versionInfo.content)
                                    contentText.movementMethod = ScrollingMovementMethod.getInstance()
                                    versionText.text = versionInfo.version
                                    if (versionInfo.isFullForce) {
                                        dialog.nextTimeVisible = false
                                        actionNextTime.visibility = View.GONE
                                    } else {
                                        dialog.nextTimeVisible = true
                                        actionNextTime.visibility = View.VISIBLE
                                    }
                                }
                            }

                            // Reports finished once the dialog object is prepared.
                            notifyFinished()
                        }
                    }
                }
            } else if (versionResp.info != null) {
                // A forced check replaces any earlier dialog instead of refreshing it.
                updateDialog = UpdateDialogFragment.create(versionResp.info!!)
                // Nothing is shown once the activity is finishing.
                if (!activity.isFinishing) {
                    updateDialog?.showInternal(activity.supportFragmentManager)
                }
            }
        } else {
            notifyFinished()
        }
    }

    /**
     * Builds the install dialog on the first call and reuses it after that; the show event is
     * logged only when the dialog is about to be shown.
     */
    fun showInstallDialog() {
        if (!activity.isFinishing) {
            if (installDialog == null) {
                installDialog = InstallDialogFragment()
            }
            if (installDialog == null) {
                return
            }
            Analytics.logEvent("Sum_UpdateInstallPush_Show")
            installDialog?.showInternal(activity.supportFragmentManager)
        }
    }

    /**
     * Runs onFinished each time it is called; it does nothing when no callback was given.
     */
    fun notifyFinished() {
        onFinished?.let { it() }
    }

    // A cancelled update flow puts a non-forced version on the ignore list
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        // Holds the last raw entry read, so it can be attached to a Crashlytics report if decoding
        // fails.
        var tempValue = ""
        // Only a cancelled result for updateRequestCode is handled; success and other request
        // codes are ignored.
        if (requestCode == updateRequestCode && resultCode == Activity.RESULT_CANCELED) {
            var ignoreVersions = ArrayList<String>()
            // Uses the same ignore-list read and failure reset as the init observer.
            try {
                val size = try {
                    MMKV.defaultMMKV().decodeInt("ignore_version_array_index")
                } catch (e: Exception) {
                    e.toString()
                    0
                }
                for (v in 0 until size) {
                    tempValue = try {
                        MMKV.defaultMMKV().decodeString("ignore_version$v") ?: ""
                    } catch (e: Exception) {
                        e.toString()
                        ""
                    }
                    if (!TextUtils.isEmpty(tempValue)) {
                        ignoreVersions.add(
                            com.facebook.internal.GsonProvider.getGson().fromJson<String>(
                                tempValue,
                                object : TypeToken<String>() {}.type))
                    }
                }
            } catch (e: Throwable) {
                try {
                    FirebaseCrashlytics.getInstance().setCustomKey(LOG_TAG_USER, UserCenter.getUser()?.toString() ?: "")
                    FirebaseCrashlytics.getInstance().setCustomKey(
                        LOG_TAG_DATA, "MMKV getArray key ignore_version, " +
                                "tempValue " + tempValue + ", class " + String::class
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)
                    val mmkv = MMKV.defaultMMKV()
                    val size = try {
                        MMKV.defaultMMKV().decodeInt("ignore_version_array_index")
                    } catch (e2: Exception) {
                        e2.toString()
                        0
                    }
                    for (v in 0 until size) {
                        mmkv.removeValueForKey("ignore_version$v")
                    }
                    mmkv.removeValueForKey("ignore_version_array_index")
                } catch (e1: Exception) {
                    e1.toString()
                }
            }
            val version = latestVersion
            // Without a response from an earlier check, there is nothing to record.
            if (version != null && version.info != null) {
                // An optional version is appended to the list read above and saved. For example,
                // stored [2.3.0] plus a cancelled 2.4.0 saves [2.3.0, 2.4.0]; a blank version adds
                // nothing.
                if ((version.info?.notForce() ?: false)) {
                    val newVersionList: MutableList<String?> = ignoreVersions.toMutableList<String?>()
                    if (!TextUtils.isEmpty(version.info?.version)) {
                        newVersionList.add(version.info?.version)
                        KeyValueStore.putList(
                            "ignore_version",
                            newVersionList
                        )
                    }
                } else {
                    // A cancelled forced update goes back through handleVersion.
                    handleVersion(version, ignoreVersions)
                }
            }
        }
    }

    companion object {
        /**
         * Crashlytics custom key names used by both ignore-list failure reports.
         */
        private const val LOG_TAG_USER = "User"
        private const val LOG_TAG_DATA = "Data"
    }

}
