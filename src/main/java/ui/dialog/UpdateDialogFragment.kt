/*
 * Shows the version text and scrollable notes of an UpdateVersion. create sets the version and
 * hides next time for fully forced versions. Both fields are saved to the bundle and read back in
 * onCreate, which also ties cancelability to nextTimeVisible.
 */
package ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import app.base.BaseDialogFragment
import app.databinding.UpdateDialogBinding
import app.support.AppStoreOpener
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.UpdateVersion
import json.JsonUtils

/**
 * Tells of a newer version. Update opens directUrl (reminderType 1) or the store page; next time
 * only closes it and is hidden for fully forced versions, which cannot be cancelled.
 */
class UpdateDialogFragment : BaseDialogFragment<UpdateDialogBinding>() {
    var versionInfo: UpdateVersion? = null
    var nextTimeVisible = true

    companion object {
        fun create(versionInfo: UpdateVersion) = UpdateDialogFragment().apply {
            this.versionInfo = versionInfo
            // nextTimeVisible also decides cancelability in onCreate and whether Update closes the
            // dialog, so a fully forced dialog stays up.
            nextTimeVisible = !versionInfo.isFullForce
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the version and next-time state come back from the saved state.
        if (savedInstanceState != null) {
            // This reads the JSON written by onSaveInstanceState; a bundle lacking
            // next_time_visible falls back to true, which shows next time.
            versionInfo = JsonUtils.fromJson(savedInstanceState.getString("version_info"), UpdateVersion::class.java)
            nextTimeVisible = savedInstanceState.getBoolean("next_time_visible", true)
        }
        setStyle(STYLE_NORMAL, R.style.DialogThemeStatus)
        // This must follow the restore above, so that a recreated forced dialog stays
        // non-cancellable.
        isCancelable = nextTimeVisible
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("version_info", JsonUtils.toJson(versionInfo))
        outState.putBoolean("next_time_visible", nextTimeVisible)
    }

    override fun createBinding() = UpdateDialogBinding.inflate(layoutInflater)

    override fun initView() {
        binding?.run {
            contentText.text = versionInfo?.content
            contentText.movementMethod = ScrollingMovementMethod.getInstance()
            versionText.text = versionInfo?.version
            actionNextTime.visibility = if (nextTimeVisible) View.VISIBLE else View.GONE
        }
    }

    override fun initData() {
        binding?.run {
            // dismissAllowingStateLoss lets the tap close the dialog even after the state was
            // saved.
            actionNextTime.setOnSafeClickListener { dismissAllowingStateLoss() }
            actionUpdate.setOnSafeClickListener {
                val context = requireContext()
                val info = versionInfo
                // Example: reminderType 1 with an empty directUrl still opens the store page.
                if (info?.reminderType == 1 && !info.directUrl.isNullOrEmpty()) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.directUrl)))
                } else {
                    AppStoreOpener.openStore(context, context.packageName)
                }
                // A forced dialog is left open after the link or the store is opened.
                if (nextTimeVisible) dismissAllowingStateLoss()
            }
        }
    }
}
