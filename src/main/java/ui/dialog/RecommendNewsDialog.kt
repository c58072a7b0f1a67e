/*
 * Builds the view binding for a recommended-news dialog by inflating its layout and confirming
 * that eleven named child views exist. The dialog is built only from the inflated layout, with
 * nothing set up in initView or initData.
 */
package ui.dialog

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseDialogFragment
import databinding.DialogRecommendNewsBinding
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import android.view.LayoutInflater

class RecommendNewsDialog : BaseDialogFragment<ViewBinding>() {
    /**
     * Both setup hooks are left empty, so this class wires no handlers, not even for action_close.
     */
    override fun initView() {}
    override fun initData() {}
    override fun createBinding(): ViewBinding {
        // Because the parent is null, the root's own layout_ attributes are not turned into layout
        // params.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_recommend_news, null, false)
        // Every required child view must exist, otherwise the missing id is reported.
        var id = R.id.action_close
        // The checks run in a fixed order and stop at the first missing view, and id is set before
        // each lookup so it always names the view that failed.
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.action_close) != null) {
            id = R.id.barrier
            if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrier) != null) {
                id = R.id.bg_image
                if (ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.bg_image) != null) {
                    id = R.id.img_video
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.img_video) != null) {
                        id = R.id.img_video_flg
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.img_video_flg) != null) {
                            id = R.id.img_voice_2
                            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.img_voice_2) != null) {
                                id = R.id.news_content
                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.news_content) != null) {
                                    id = R.id.news_image
                                    if (ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.news_image) != null) {
                                        id = R.id.news_image_top
                                        if (ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.news_image_top) != null) {
                                            id = R.id.news_title
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.news_title) != null) {
                                                id = R.id.voice_layout
                                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.voice_layout) != null) {
                                                    // The lookups only gate construction, and the
                                                    // binding receives the root alone. The root must be
                                                    // a ConstraintLayout, or the cast throws.
                                                    return DialogRecommendNewsBinding(view as ConstraintLayout)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if news_title is absent, id still holds news_title here, and the message
        // names that resource rather than voice_layout.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
