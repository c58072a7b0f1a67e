/*
 * Shows a list of feed tags in a dialog, wraps them across rows, and hides the list when there are
 * none. Tag clicks are routed by the click type's ordinal: one opens SearchActivity with a string,
 * another toggles a media follow through the view model. The close button dismisses the dialog.
 * tagBeans must be filled before initView runs. oldTags and newTags are public so
 * NewsTagsDismissListener can compare them when the dialog closes.
 */
package ui.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.google.android.flexbox.FlexboxLayoutManager
import com.localnews.android.telrenia.kr.R
import app.adapter.FeedTag
import app.adapter.TagListAdapter
import app.base.BaseDialogFragment
import com.telrenia.android.localnews.app.databinding.DialogNewsTagsBinding
import app.home.viewmodel.BaseViewModel
import app.support.setOnSafeClickListener
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.AreaKeyWord
import com.telrenia.android.localnews.ui.news.search.SearchActivity

class NewsTagsDialogFragment : BaseDialogFragment<ViewBinding>() {

    private val viewModel: BaseViewModel by viewModels()
    /**
     * Read once in initView, both for the visibility check and to build the adapter, so
     * reassigning this property afterwards does not change the shown list.
     */
    var tagBeans = ArrayList<FeedTag>()

    /**
     * Tag states before and after the user's edits; NewsTagsDismissListener matches them by id to
     * find changed follow flags.
     */
    val oldTags = ArrayList<AreaKeyWord>()
    val newTags = ArrayList<AreaKeyWord>()

    override fun createBinding(): ViewBinding {
        return DialogNewsTagsBinding.inflate(LayoutInflater.from(context), null, false)
    }

    override fun initView() {
        (binding as DialogNewsTagsBinding?)?.run {
            // FlexboxLayoutManager lets tags of different widths wrap onto several rows.
            tags.layoutManager = FlexboxLayoutManager(root.context)
            // An empty list hides the view instead of leaving a blank area in the dialog.
            if (tagBeans.isEmpty()) {
                tags.visibility = View.GONE
            } else {
                tags.visibility = View.VISIBLE
            }
            tags.adapter = TagListAdapter(tagBeans, { _, any, newsClickEnum ->
                // Click types are matched by their position in the enum
                when (newsClickEnum.ordinal) {
                    // Ordinal 48 acts only on a String payload, which is passed to
                    // SearchActivity.start; any other payload is ignored.
                    48 -> {
                        if (any is String) {
                            SearchActivity.start(activity, 3, any)
                        }
                    }
                    // Ordinal 39 acts only on a News payload, sending its mediaId and current
                    // followed flag to followMedia.
                    39 -> {
                        if (any is News) {
                            viewModel.followMedia(any.mediaId, any.followed, 2)
                        }
                    }
                    else -> {}
                }
            }, "NewsList")
        }
    }

    /**
     * Only the close button is wired here; list setup stays in initView.
     */
    override fun initData() {
        (binding as DialogNewsTagsBinding?)?.run {
            actionClose.setOnSafeClickListener {
                dismissDialog()
            }
        }
    }
}
