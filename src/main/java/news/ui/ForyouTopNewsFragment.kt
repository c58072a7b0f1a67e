/*
 * Shows up to three top news rows in the "for you" module, filled from the view model's news
 * LiveData. initData first subscribes to a refresh-start event that empties topNews, then observes
 * newsLiveData and accepts only results whose id equals requestId. For each accepted result it
 * posts an empty-module event when there is no news, keeps the first three items in topNews, tags
 * the rows with isExposed and hides unused rows. It then binds each row's title, media name, cover
 * and click listener, and reports show events when the module is fully on screen. onDestroy closes
 * the view model's dispatcher.
 */
package news.ui

import android.graphics.Rect
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.analytics.ClickType
import app.base.BaseFragment
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.ForyouRefreshStartEvent
import com.telrenia.android.localnews.core.eventbus.ForyouTopNewsEmpty
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import app.databinding.ForyouBinding
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import app.image.transform.RoundedCornerTransform
import kotlinx.coroutines.Dispatchers
import app.newsfeed.NewsClickListener4
import app.newsfeed.NewsClickListener5
import app.support.loadImageFallback
import app.home.viewmodel.ForyouTopViewModel

class ForyouTopNewsFragment constructor() : BaseFragment<ForyouBinding>() {
    override fun createBinding(): ForyouBinding {
        // Inflating with no parent means the root gets no parent LayoutParams from its XML layout
        // attributes while it is built here.
        val inflaterView:android.view.View =layoutInflater.inflate(
            R.layout.fragment_foryou_top_news, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> findRequired(id: Int): T = inflaterView.findViewById<T>(id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflaterView.resources.getResourceName(id))

        // The root of the layout must be a LinearLayoutCompat or this cast throws. The arguments
        // follow ForyouBinding's constructor order: the three rows, then the three icons, then the
        // three media names, then the three titles.
        return ForyouBinding(inflaterView as LinearLayoutCompat,
                findRequired(R.id.item_1),
                findRequired(R.id.item_2),
                findRequired(R.id.item_3),
                findRequired(R.id.iv_icon_1),
                findRequired(R.id.iv_icon_2),
                findRequired(R.id.iv_icon_3),
                findRequired(R.id.tv_media_name_1),
                findRequired(R.id.tv_media_name_2),
                findRequired(R.id.tv_media_name_3),
                findRequired(R.id.tv_title_1),
                findRequired(R.id.tv_title_2),
                findRequired(R.id.tv_title_3))
    }

    override fun initView() {

    }

    /**
     * Each fragment instance owns its own view model, and onDestroy closes that view model's
     * dispatcher.
     */
    val viewModel: ForyouTopViewModel = ForyouTopViewModel()

    /**
     * Holds at most three items. It is replaced on each accepted result and emptied when a refresh
     * starts.
     */
    var topNews : ArrayList<News> = ArrayList<News>()

    /**
     * Only LiveData results whose id equals this value are drawn. It starts at 0, so a result with
     * id 0 is accepted until something assigns a new value.
     */
    var requestId: Long = 0
    var clickListener: Function3<android.view.View, Any, ClickType, Unit>? = null
    /**
     * Decides both the tag written on each row and whether show events are reported.
     */
    var isExposed: Boolean = false
    override fun initData() {

        // With Main.immediate the handler runs at once when the event arrives on the main thread,
        // so topNews is emptied before the new request's result can come in.
        val dispatcher = Dispatchers.Main.immediate
        (EventBusHolder.instance.get() as EventBusCore?)?.observeEvent(
            this,
            ForyouRefreshStartEvent::class.java.name,
            Lifecycle.State.CREATED,
            dispatcher,
            false
        ) { _: ForyouRefreshStartEvent ->
            topNews.clear()
        }

        binding?.apply {
            // One rounded-corner drawable is built from the first icon's context and set as the
            // starting image of all three icons.
            val  t=RoundedCornerTransform(ivIcon1.context, 0, 0, 0, 30)

            ivIcon1.setImageDrawable(t)
            ivIcon2.setImageDrawable(t)
            ivIcon3.setImageDrawable(t)
        }


        // Each emission is a pair of request id and list. A result carrying any other id is
        // dropped, such as a late reply to an earlier request.
        viewModel.newsLiveData.observe(this, Observer { (id, newsList) ->
            if (id == requestId) {
                // The empty event is posted, but the rest of the block still runs with no items,
                // so no row is bound.
                if (newsList.isEmpty()) {
                    val empty = ForyouTopNewsEmpty()
                    (EventBusHolder.instance.get() as EventBusCore?)?.postEvent(
                        false,
                        ForyouTopNewsEmpty::class.java.name,
                        empty
                    )
                }

                // take(3) returns fewer items when the list is short: 5 items give 3, and 2 items
                // give 2.
                val topList = newsList.take(3)
                topNews.clear()
                topNews.addAll(topList)
                binding?.apply {
                    // Each row's tag records whether the module was exposed at the time it was
                    // bound.
                    if (isExposed) {
                        item1.tag = true
                        item2.tag = true
                        item3.tag = true
                    } else {
                        item1.tag = false
                        item2.tag = false
                        item3.tag = false
                    }

                    // Rows are only hidden here; binding below sets each used row VISIBLE again.
                    // For example, with 2 items only item3 is hidden, and with 3 or more items
                    // nothing is hidden.
                    if (topList.size == 1){
                        item2.visibility = View.GONE
                        item3.visibility = View.GONE
                    } else if (topList.size == 2) {
                        item3.visibility = View.GONE
                    }

                    // The loop runs over the whole newsList, but the when below handles only
                    // indexes 0 to 2 and the show event needs index < 3, so later items have no
                    // effect.
                    newsList.forEachIndexed { index, news ->
                        // The module counts as shown only while its whole root view is on screen
                        val rootView = binding?.root
                        var fullyVisible = false
                        if (rootView != null) {
                            val rect = Rect()
                            if (rootView.getGlobalVisibleRect(rect)) {
                                // For example, a 1080x600 root with only 400 px on screen gives a
                                // rect height of 400, so it is not fully visible.
                                // getGlobalVisibleRect returns false when none of the view is
                                // visible.
                                fullyVisible = rootView.width == rect.right - rect.left &&
                                        rootView.height == rect.bottom - rect.top
                            }
                        }
                        // A show event is sent only when all three hold: the module is fully
                        // visible, the item is one of the first three, and isExposed is set.
                        if (fullyVisible && index < 3 && isExposed) {
                            RecommendModuleActionEvent.onEvent(
                                    "foryou",
                                    "top",
                                    "show",
                                    news
                            )
                        }
                        // The three branches differ only in their views and their click listener
                        // classes: NewsClickListener4, NewsClickListener5 and
                        // ForYouTopClickListener.
                        when (index) {
                            0 -> {
                                item1.visibility = View.VISIBLE
                                tvTitle1.text = news.title
                                tvTitle1.setBackgroundResource(R.color.transparent)
                                tvMediaName1.text = news.mediaName
                                // The icon is hidden for news without a cover, and an image is
                                // loaded only when a cover exists.
                                ivIcon1.visibility = if (news.hasCover()) View.VISIBLE else View.GONE
                                if (news.hasCover()) {
                                    loadImageFallback(ivIcon1, null, news, null)
                                }
                                item1.setOnClickListener(NewsClickListener4(this@ForyouTopNewsFragment,news))
                            }
                            1 -> {
                                item2.visibility = View.VISIBLE
                                tvTitle2.text = news.title
                                tvTitle2.setBackgroundResource(R.color.transparent)
                                tvMediaName2.text = news.mediaName
                                ivIcon2.visibility = if (news.hasCover()) View.VISIBLE else View.GONE
                                if (news.hasCover()) {
                                    loadImageFallback(ivIcon2, null, news, null)
                                }
                                item2.setOnClickListener(NewsClickListener5(this@ForyouTopNewsFragment,news))
                            }
                            2 -> {
                                item3.visibility = View.VISIBLE
                                tvTitle3.text = news.title
                                tvTitle3.setBackgroundResource(R.color.transparent)
                                tvMediaName3.text = news.mediaName
                                ivIcon3.visibility = if (news.hasCover()) View.VISIBLE else View.GONE
                                if (news.hasCover()) {
                                    loadImageFallback(ivIcon3, null, news, null)
                                }
                                item3.setOnClickListener(ForYouTopClickListener(this@ForyouTopNewsFragment,news))
                            }
                        }
                    }
                }

            }
        })
    }

    /**
     * The view model is made here, not taken from a ViewModelStore, so it is never cleared; its
     * pool threads are released with the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.dispatcher.close()
    }

    companion object
}
