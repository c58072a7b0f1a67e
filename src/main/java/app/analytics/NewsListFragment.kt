package app.analytics

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.election.ElectionDiscussFactionActivity
import com.telrenia.android.localnews.ui.localization.LocalizationContentTagNewsFragment
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.post.SubjectNewsActivity
import app.adapter.NewsFeedAdapter
import app.adapter.VideoScrollListener
import app.adapters.BannerCallback
import app.base.BaseFragment
import app.databinding.ActionBinding
import app.election.Party
import app.image.transform.EmptyTipView
import app.image.transform.NoNetworkView
import app.newsdetail2.NewsDetailNavigator
import app.support.Analytics
import app.support.dpToPx
import app.support.loadFail
import app.support.setOnSafeClickListener
import app.ui.decoration.SectionDecoration
import ui.dialog.FavorNewsMenuDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import evranix.EventBusProvider
import evranix.EventBusCore

/**
 * Abstract base for feed screens. `from` is passed to the adapter, the scroll listener and the
 * back-to-top analytics event. Subclasses supply loading, retry, network-restore, load-source and
 * event registration through the abstract methods below.
 */
abstract class NewsListFragment(val from: String = "NewsList") : BaseFragment<ActionBinding>() {

  /**
   * Passed as upEventFrom when opening a news detail through openByUpEvent. A null value becomes
   * an empty string.
   */
  var source: String? = null

  /**
   * Created on the first CLICK_MORE and reused afterwards. Each tap only replaces the dialog's
   * news before showing it again.
   */
  var favorDialog: FavorNewsMenuDialog? = null

  /**
   * Assigned in initView, so it is null before the view is built and every use goes through a safe
   * call.
   */
  var adapter: NewsFeedAdapter? = null
  /**
   * Created lazily by the first showError call and attached to the binding root.
   */
  var emptyView: NoNetworkView? = null
  /**
   * Created lazily by the first showLoading call.
   */
  var loadingView: EmptyTipView? = null
  /**
   * Guards onResume so loadData runs only on the first resume of this fragment instance.
   */
  var resumed: Boolean = false

  /**
   * The lambda calls onRetry when it is invoked, not when it is created, so the subclass override
   * is the one that runs.
   */
  var reloadAction = {
    onRetry()
  }

  /**
   * Renewed in initView for each view and created on first access there, capturing
   * binding?.actionTop at that moment, so the binding must exist before then.
   */
  var scrollListener = newScrollListener()

  /**
   * Returns a Lazy rather than a listener. resetState runs once, right after the listener is
   * built.
   */
  private fun newScrollListener() = lazy {
    VideoScrollListener(from, reloadAction, binding?.actionTop).also {
      it.resetState()
    }
  }

  override fun initView() {
    // A fresh Lazy per view keeps the listener from holding the previous view's actionTop.
    scrollListener = newScrollListener()
    val context = requireContext()
    adapter = NewsFeedAdapter(
      context,
      { _, item, type ->
        when (type) {
          ClickType.CLICK_DETAIL -> {
            val news = item as News
            // A news id of 0 opens the hot-news screen with "ForYou" instead of a detail page.
            if (news.newsId == 0L) {
              HotNewsActivity.launch(requireActivity(), "ForYou")
            } else {
              // Marks the same News object that the adapter holds as read before navigating.
              news.isRead = 1
              val bean = LoadParamBean(getLoadSource(), 0, 0L)
              // pushGroup 4 goes through openNews; everything else goes through openByUpEvent, which
              // also receives `source`.
              if (news.pushGroup == 4) {
                NewsDetailNavigator.openNews(requireActivity(), news, bean = bean)
              } else {
                NewsDetailNavigator.openByUpEvent(
                  requireActivity(),
                  news = news,
                  bean = bean,
                  upEventFrom = source.orEmpty()
                )
              }
            }
          }

          // Only News items open the menu; any other item type is ignored.
          ClickType.CLICK_MORE -> {
            if (item is News) {
              if (favorDialog == null) {
                favorDialog = FavorNewsMenuDialog()
              }
              favorDialog?.news = item
              // With no attached activity the dialog is not shown, but it still keeps the new
              // news.
              activity?.supportFragmentManager?.let {
                favorDialog?.showInternal(it)
              }
            }
          }

          // The item is marked read in every case, but detail navigation happens only when the
          // host is MainActivity.
          ClickType.VIEW_ALL_PRO_NEWS -> {
            val news = item as News
            news.isRead = 1
            if (activity is MainActivity) {
              val bean = LoadParamBean(getLoadSource(), 0, 0L)
              NewsDetailNavigator.openNews(requireActivity(), news, bean = bean)
            }
          }

          ClickType.CLICK_ITEM_POLL -> {
            if (item is News) {
              // The last argument is the negation of isNewsDiscuss.
              CommentListActivity.start(
                requireActivity(),
                item.objType,
                item.newsId,
                !item.isNewsDiscuss
              )
            }
          }

          ClickType.CLICK_ITEM_POLL_GO -> {
            if (item is Party) {
              ElectionDiscussFactionActivity.launcher.launch(
                requireActivity(),
                item,
              )
            }
          }

          ClickType.CLICK_CHANGE_CLASSIFY -> {
            if (item is SubjectResp) {
              SubjectNewsActivity.start(
                requireActivity(),
                item.subjectId,
                item.subjectName.orEmpty()
              )
            }
          }

          else -> {}
        }
      },
      { view, item, type ->
        if (type == ClickType.LOAD_CACHE_IMAGE && item is News && view is ShapeableImageView) {
          // The second adapter callback handles image loads only for News items shown in a
          // ShapeableImageView, using this fragment's lifecycleScope.
          loadFail(item, view, lifecycleScope)
        }
      },
      from = from
    )

    // The outer label lets BannerCallback receive the binding itself rather than the
    // SwipeRefreshLayout.
    binding?.run outer@{
      actionTop.run {
        // The back-to-top button starts hidden and fully transparent for each new view.
        isVisible = false
        alpha = 0f
      }
      swipeRefresh.run {
        setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))
        // The refresh spinner is shown from the start.
        isRefreshing = true
        setOnRefreshListener(BannerCallback(this@outer, this@NewsListFragment))
      }
      newsList.run {
        animation = null
        adapter = this@NewsListFragment.adapter
        addOnScrollListener(scrollListener.value)
        // Localized-tag fragments get no section divider decoration.
        if (!isLocalizedTag()) {
          addItemDecoration(
            SectionDecoration(
              requireContext(),
              6.dpToPx().toInt(),
              ContextCompat.getColor(requireContext(), R.color.c1_1)
            ).apply {
              // For each adapter position, the item decides whether a divider is drawn. It falls
              // back to true when the adapter is null.
              callback = SectionDecoration.SectionCallback {
                this@NewsListFragment.adapter?.currentList?.get(it)?.checkDrawDivider() ?: true
              }
            })
        }
      }
    }
  }

  /**
   * Final so every subclass shares the same layout and binding type.
   */
  final override fun createBinding(): ActionBinding {
    return ActionBinding.inflate(layoutInflater)
  }

  abstract fun loadData()

  abstract fun onRetry()

  abstract fun onNetworkRestored()

  abstract fun getLoadSource(): String

  /**
   * Subclass events are registered first, then the shared observers. Each observer is tied to this
   * fragment at Lifecycle.State.CREATED and runs on Dispatchers.Main.immediate.
   */
  override fun initData() {
    registerEvents()
    EventBusProvider.get()?.observeEvent(
      this,
      NetworkChangeEvent::class.java.name,
      Lifecycle.State.CREATED,
      Dispatchers.Main.immediate,
      false
    ) { event: NetworkChangeEvent ->
      if (ready) {
        ready = false
        if (event.isAvailable) {
          onNetworkRestored()
        }
      }
    }
    binding?.run {
      actionTop.setOnSafeClickListener {
        // Any exception from logging or scrolling is caught and printed, so the click never
        // crashes.
        try {
          Analytics.logEvent("Back_Top_Click", "From", from)
          newsList.scrollToPosition(0)
          actionTop.visibility = View.GONE
        } catch (ignore: Exception) {
          ignore.printStackTrace()
        }
      }
    }

    EventBusProvider.get()?.observeEvent(
      this,
      LikeShareEvent::class.java.name,
      Lifecycle.State.CREATED,
      Dispatchers.Main.immediate,
      false
    ) { event: LikeShareEvent ->
      viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch { LikeShareUpdate(this@NewsListFragment, event).update(this) }
    }

    // 新增点赞 回复同步
    EventBusProvider.get()?.observeEvent(
      this,
      AddReplyEvent::class.java.name,
      Lifecycle.State.CREATED,
      Dispatchers.Main.immediate,
      false
    ) { event: AddReplyEvent ->
      viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch { AddReplyUpdate(this@NewsListFragment, event).update(this) }
    }

    EventBusProvider.get()?.observeEvent(
      this,
      AddCommentEvent::class.java.name,
      Lifecycle.State.CREATED,
      Dispatchers.Main.immediate,
      false
    ) { event: AddCommentEvent ->
      viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch { AddCommentUpdate(this@NewsListFragment, event).update(this) }
    }

    EventBusProvider.get()?.observeEvent(
      this,
      DelCommentEvent::class.java.name,
      Lifecycle.State.CREATED,
      Dispatchers.Main.immediate,
      false
    ) { event: DelCommentEvent ->
      viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch { DelCommentUpdate(this@NewsListFragment, event).update(this) }
    }

    //当前新闻不推荐
    EventBusProvider.get()?.observeEvent(
      this,
      NoInterestedEvent::class.java.name,
      Lifecycle.State.CREATED,
      Dispatchers.Main.immediate,
      false
    ) { event: NoInterestedEvent ->
      viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch { NoInterestedUpdate(this@NewsListFragment, event).update(this) }
    }

    //block账号
    EventBusProvider.get()?.observeEvent(
      this,
      BlockUserEvent::class.java.name,
      Lifecycle.State.CREATED,
      Dispatchers.Main.immediate,
      false
    ) { event: BlockUserEvent ->
      viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(block = BlockUserListUpdate(this@NewsListFragment, event))
    }

    //block媒体
    EventBusProvider.get()?.observeEvent(
      this,
      BlockMediaEvent::class.java.name,
      Lifecycle.State.CREATED,
      Dispatchers.Main.immediate,
      false
    ) { event: BlockMediaEvent ->
      viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(block = BlockMediaListUpdate(this@NewsListFragment, event))
    }

    //删除acount
    EventBusProvider.get()?.observeEvent(
      this,
      DelUserContentEvent::class.java.name,
      Lifecycle.State.CREATED,
      Dispatchers.Main.immediate,
      false
    ) { event: DelUserContentEvent ->
      viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch { DelUserContentUpdate(this@NewsListFragment, event).update(this) }
    }
  }

  abstract fun registerEvents()

  /**
   * Final so the first-resume rule always holds. loadData runs once, and onResumed runs on every
   * resume.
   */
  final override fun onResume() {
    super.onResume()
    if (!resumed) {
      loadData()
      resumed = true
    }
    onResumed()
  }

  /**
   * Hook for subclasses, called at the end of every onResume.
   */
  open fun onResumed() {}

  /**
   * Hides the error view and list and shows the scroll container. It reuses loadingView if one
   * exists; otherwise it creates it, attaches it to transformedImage and matches the height
   * swipeRefresh has at that moment.
   */
  open fun showLoading() {
    emptyView?.isVisible = false
    binding?.run {
      newsList.isVisible = false
      scroll.isVisible = true
    }
    loadingView?.run {
      visibility = View.VISIBLE
    } ?: EmptyTipView(requireActivity()).run {
      loadingView = this
      this@NewsListFragment.binding?.let { viewBinding ->
        attachTo(viewBinding.transformedImage)
        this@NewsListFragment.binding?.let {
          layoutParams.height = it.swipeRefresh.height
        }
      }
    }
  }

  /**
   * The scroll and list visibility switch happens only when the error view is first created. Later
   * calls just reset the retry listener, hide loading and show the error view.
   */
  fun showError() {
    if (emptyView == null) {
      emptyView = NoNetworkView(requireContext()).also {
        it.attachTo(binding?.root)
      }
      binding?.scroll?.isVisible = true
      binding?.newsList?.isVisible = false
    }
    emptyView?.setRetryListener { onRetry() }
    loadingView?.isVisible = false
    emptyView?.isVisible = true
  }

  /**
   * Reverses the loading and error states: only the list stays visible.
   */
  open fun showContent() {
    emptyView?.isVisible = false
    loadingView?.isVisible = false
    binding?.newsList?.isVisible = true
    binding?.scroll?.isVisible = false
  }

  /**
   * Decided by the runtime type; subclasses may override it. The result controls whether initView
   * adds the divider decoration.
   */
  open fun isLocalizedTag(): Boolean {
    return this is LocalizationContentTagNewsFragment
  }
}
