/*
 * Dialog that checks for an upgrade notice as soon as it is constructed, and fills in its text
 * only when the notice's appVersion equals one fixed value. The init block collects a request flow
 * on the IO dispatcher. A positional callback launches UpgradeDialogCoroutine, and onSuccess
 * switches to Main to either fill the binding or call dismissNotice. Both of those outcomes call
 * update on the shared progressDialog. The response may arrive before the view exists, so initView
 * repeats the same filling from the stored notice.
 */
package ui.dialog

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.base.BaseDialogFragment
import app.databinding.DialogUpgradedBinding
import request.ExceptionFilter
import request.RetryPolicy
import app.support.Analytics
import app.support.PopupQueue
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.UpgradeNotice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import localnews.api.UserSingleton
import java.util.concurrent.CancellationException

class UpgradeNoticeDialog : BaseDialogFragment<DialogUpgradedBinding>() {
    /**
     * Set only in the success callback and read by initView; it is still null if the view is built
     * before the response arrives.
     */
    private var upgradeNotice: UpgradeNotice? = null
    var progressDialog: PopupQueue? = null

    companion object {
        var isUpgradeShown = false
        /**
         * Only clears flags and updates the queue; it does not call dismiss() itself.
         */
        fun dismissNotice(dialog: UpgradeNoticeDialog) {
            dialog.canceled = true
            dialog.shown = false
            dialog.progressDialog?.update()
        }
    }

    init {
        // shown stays true while the check is pending; every success outcome sets it back to
        // false.
        shown = true
        lifecycleScope.launch(Dispatchers.IO) {
            UserSingleton.collectFlow(UserSingleton.requestFlow { checkUpgradeNotice() }, RetryPolicy(true, ExceptionFilter { it is CancellationException }), {
                lifecycleScope.launch { UpgradeDialogCoroutine(this@UpgradeNoticeDialog).invokeSuspend() }
            }, onSuccess = {
                withContext(Dispatchers.Main) {
                    // A missing info object is handled the same way as a non-matching version.
                    if (it?.info == null) {
                        dismissNotice(this@UpgradeNoticeDialog)
                    } else {
                        upgradeNotice = it.info
                        upgradeNotice?.let { r->
                            if ((r.appVersion?.toInt() ?: 0) == 10103002) {
                                canceled = false
                                shown = false
                                progressDialog?.update()
                                // The binding may still be null here, in which case initView fills
                                // these fields later from upgradeNotice.
                                binding?.updateItems?.text = r.content ?: ""
                                binding?.updateItems?.movementMethod = ScrollingMovementMethod.getInstance()
                                binding?.versionName?.text = r.clientVersion ?: ""
                            } else {
                                dismissNotice(this@UpgradeNoticeDialog)
                            }
                        }
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogThemeStatus)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        Analytics.logEvent("Update2_Dialog_Show")
        super.show(manager, tag)
    }

    override fun createBinding(): DialogUpgradedBinding = DialogUpgradedBinding.inflate(LayoutInflater.from(context))
    override fun initView() {
        upgradeNotice?.let { r->
            if ((r.appVersion?.toInt() ?: 0) == 10103002) {
                binding?.updateItems?.text = r.content ?: ""
                binding?.updateItems?.movementMethod = ScrollingMovementMethod.getInstance()
                binding?.versionName?.text = r.clientVersion ?: ""
            }
        }
    }

    override fun initData() {
        // Unlike dismissNotice, this button actually closes the dialog through dismiss().
        binding?.actionKnow?.setOnSafeClickListener {
            Analytics.logEvent("Update2_Dialog_Iknown_Click")
            dismiss()
        }
    }
}
