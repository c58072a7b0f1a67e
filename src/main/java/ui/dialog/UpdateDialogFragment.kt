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
            nextTimeVisible = !versionInfo.isFullForce
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogThemeStatus)
        isCancelable = nextTimeVisible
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
            actionNextTime.setOnSafeClickListener { dismissAllowingStateLoss() }
            actionUpdate.setOnSafeClickListener {
                val context = requireContext()
                val info = versionInfo
                if (info?.reminderType == 1 && !info.directUrl.isNullOrEmpty()) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.directUrl)))
                } else {
                    AppStoreOpener.openStore(context, context.packageName)
                }
                if (nextTimeVisible) dismissAllowingStateLoss()
            }
        }
    }
}
