package ui.dialog

import androidx.fragment.app.FragmentManager
import app.base.BaseDialogFragment
import app.databinding.DialogFollowGuideBinding
import app.support.setOnSafeClickListener
import com.tencent.mmkv.MMKV

/**
 * One-time hint on the preference page that points at the toolbar's follow button. A tap anywhere
 * closes it.
 */
class FollowGuideDialog : BaseDialogFragment<DialogFollowGuideBinding>() {
    override fun createBinding(): DialogFollowGuideBinding = DialogFollowGuideBinding.inflate(layoutInflater)

    override fun initView() {}

    override fun initData() {
        binding?.root?.setOnSafeClickListener { dismissDialog() }
    }

    override fun showInternal(fragmentManager: FragmentManager) {
        // Marked as shown before it appears, so it is not offered again however it is closed.
        try {
            MMKV.defaultMMKV().encode("has_show_preference_follow_dialog", true)
        } catch (e: Exception) {
            e.toString()
        }
        super.showInternal(fragmentManager)
    }
}
