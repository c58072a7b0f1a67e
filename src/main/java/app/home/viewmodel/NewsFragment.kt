/*
 * Builds and drives the home screen's tabbed news pager. updateFragments turns the stored
 * preference categories into the page list and hands it to the adapter, and refreshData repeats
 * that and resets the offscreen limit so every page stays in childFragmentManager. The per-page
 * helpers for reset, refresh, pause, visibility, refreshing and data checks map a position to a
 * page through fixedTabCount and then find that page by its type. fixedTabCount, categories and
 * currentTabPosition are shared state: topic info raises fixedTabCount to 5, the page callback
 * moves currentTabPosition, and event bus observers trigger rebuilds or refreshes. MMKV flags
 * decide which header tips appear.
 */
package app.home.viewmodel

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.ListenNewsPlayStatusEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.MediaOfflineEvent
import com.telrenia.android.localnews.core.eventbus.MoreNewsEvent
import com.telrenia.android.localnews.core.eventbus.PreferenceEvent
import com.telrenia.android.localnews.core.eventbus.RefreshHomeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.core.eventbus.SwitchNewTabEvent
import com.telrenia.android.localnews.core.eventbus.UserCountryChangeEvent
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.service.AudioService
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.news.ListenNewsActivity
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.settings.PreferenceSettingsActivity
import com.tencent.mmkv.MMKV

import app.base.BaseFragment
import localnews.api.UserCenter.getPreferenceCategories
import app.support.AppLogger
import app.support.AppStoreOpener
import app.support.DateFormatter
import app.support.DeviceHelper
import app.support.Analytics
import app.support.coroutineExceptionHandler
import app.support.isRefreshingNow
import app.support.setOnSafeClickListener
import app.databinding.FollowBinding
import app.databinding.HeadlineBinding
import app.databinding.NewsListBinding
import app.adapter.VideoFragmentAdapter
import app.callbacks2.TabBinder
import app.topic.TopicNewsFragment
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import stringitems.PushLimiter
import news.ui.HeadlineNewsFragment
import news.ui.HeadlineFragment
import news.ui.ForYouFragment
import news.ui.PreferenceNewsFragment
import feed.follow.FollowFragment
import ui.dialog.HistoryTodayPopup

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts the home ViewPager2 and its TabLayout. Pages run in this order: Follow, For You, Topic
 * (only when fixedTabCount is 5), HeadlineFragment, HeadlineNewsFragment, then one
 * PreferenceNewsFragment per category. Every position switch below depends on that order.
 */
class NewsFragment : BaseFragment<NewsListBinding>() {

    /**
     * Created and attached in initView, then detached and set back to null in onDestroyView, so it
     * is null whenever the fragment has no view.
     */
    var tabMediator: TabLayoutMediator? = null
    /**
     * Stays null until initView creates it. A call to updateFragments before that still computes
     * pages and categories, but the ?.apply at the end leaves nothing to push them into.
     */
    var pagerAdapter: VideoFragmentAdapter? = null

    /**
     * Rebuilds the page list from the stored preference categories and pushes it into
     * pagerAdapter. Any exception is logged and the adapter keeps its previous pages. Category
     * 1801 never gets its own tab.
     */
    fun updateFragments() {
        try {
            // 获取偏好数据

            val categoryIds = ArrayList<Int>()
            // A null result leaves categoryIds empty, so only the fixed tabs are built and
            // categories ends up empty.
            val ids = getPreferenceCategories()
            if(ids != null)
                categoryIds.addAll(ids)

            categoryIds.joinToString()

            // 移除ID为1801的分类
            categoryIds.remove(1801)

            categoryIds.joinToString()

            // categories must stay in the same order as the PreferenceNewsFragments added below.
            // Category lookups compute position - fixedTabCount and rely on that match.
            val categoryList = categoryRepository.getCategoriesByIds(categoryIds)

            // categories is replaced in two steps. A reader running between clear and addAll sees
            // an empty list, and getCategoryAt then returns null.
            categories.clear()
            categories.addAll(categoryList)

            // 构建 Fragment 列表
            val fragments = mutableListOf<Fragment>()

            // 先从 FragmentManager 中查找并移除所有需要动态创建的 Fragment
            val existingFollow = childFragmentManager.fragments
                .filterIsInstance<FollowFragment>()
                .lastOrNull()
                ?.also { 
                    // lastOrNull picks the last FollowFragment in the list if more than one is
                    // present. The instance found here is reused as the first page below instead
                    // of creating a new one.
                    childFragmentManager.fragments.remove(it) 
                }

            // The same lookup for the For You page. Reusing the found instance keeps its loaded
            // feed across a rebuild.
            val existingForYou = childFragmentManager.fragments
                .filterIsInstance<ForYouFragment>()
                .lastOrNull()
                ?.also { 
                    childFragmentManager.fragments.remove(it) 
                }

            // The Topic page is looked up even outside topic mode, but it is only put back into
            // the page list when fixedTabCount is 5.
            val existingTabB = childFragmentManager.fragments
                .filterIsInstance<TopicNewsFragment>()
                .lastOrNull()
                ?.also { 
                    childFragmentManager.fragments.remove(it) 
                }

            // HeadlineFragment is the Latest page. It sits at position fixedTabCount - 2, which is
            // 2 normally and 3 in topic mode.
            val existingLatest = childFragmentManager.fragments
                .filterIsInstance<HeadlineFragment>()
                .lastOrNull()
                ?.also { 
                    childFragmentManager.fragments.remove(it) 
                }

            // This is the page that findTabFragmentB returns later.
            val existingHeadlines = childFragmentManager.fragments
                .filterIsInstance<HeadlineNewsFragment>()
                .lastOrNull()
                ?.also { 
                    childFragmentManager.fragments.remove(it) 
                }

            // 按照当前的标签顺序添加 Fragment
            // 第一个标签：重用或创建 FollowFragment(FOLLOW)
            val followFrag = existingFollow ?: FollowFragment()
            // Each fixed tab reuses the instance found in childFragmentManager, or creates a new
            // one if there is none. The order of these adds fixes the positions used everywhere
            // else.
            fragments.add(followFrag)

            // 第二个标签：重用或创建 ForYouFragment(PERSONAL)
            val forYouFrag = existingForYou ?: ForYouFragment()
            // For You is at position 1 in both modes, and 1 is also the initial
            // currentTabPosition, so the home screen opens on this page.
            fragments.add(forYouFrag)

            // 第三个标签：重用或创建 TopicNewsFragment(B)(仅在Topic模式)
            if (fixedTabCount == 5) {
                // Adding this page only in topic mode shifts Latest and HeadlineNews one position
                // to the right. That is why every position switch below checks isTopicMode at
                // positions 2, 3 and 4.
                val tabB = existingTabB ?: TopicNewsFragment()
                fragments.add(tabB)

            }

            // 第四个标签：重用或创建 HeadlineFragment(Latest)
            val latestFrag = existingLatest ?: HeadlineFragment()
            // HeadlineNewsFragment always ends up at position fixedTabCount - 1, which is 3
            // normally and 4 in topic mode.
            fragments.add(latestFrag)


            // 第五个标签：重用或创建 HeadlineNewsFragment
            val headlineNewsFrag = existingHeadlines ?: HeadlineNewsFragment()
            fragments.add(headlineNewsFrag)

            // 最后为每个分类新建 PreferenceNewsFragment，并移除同名分类的旧 Fragment
            for (category in categoryList) {
                // A stored PreferenceNewsFragment is matched by category name only. Unlike the
                // fixed tabs, the match is not reused: a new PreferenceNewsFragment is always
                // created below for every category.
                childFragmentManager.fragments
                    .filterIsInstance<PreferenceNewsFragment>()
                    .find { it.category?.name == category.name }
                    ?.also { 
                        childFragmentManager.fragments.remove(it) 
                    }

                // isStandalone = false marks this page as embedded in the home pager.
                val preferenceFrag = PreferenceNewsFragment().apply {
                    // The category is assigned before the fragment is handed to the adapter, so
                    // the page already has its category when the pager creates its view.
                    this.category = category
                    this.isStandalone = false
                }
                fragments.add(preferenceFrag)
            }


            // 更新适配器
            pagerAdapter?.apply {
                // The adapter's list is replaced in place and not swapped for a new one.
                // notifyDataSetChanged then tells ViewPager2 that the whole list has changed.
                this.fragments.clear()
                this.fragments.addAll(fragments)
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            // An exception anywhere in the rebuild lands here. If it is thrown after categories
            // was refilled, categories already holds the new list while the adapter still holds
            // the old pages.
            AppLogger.logError("updateFragments", e)
        }
    }

    /**
     * Constructed directly and not obtained from a ViewModelProvider. initView launches the topic
     * and history loads on its viewModelScope, and initData observes its LiveData.
     */
    val viewModel = NewsViewModel()
    /**
     * Turns preference category ids into NewsCategory objects through getCategoriesByIds, both in
     * updateFragments and in the PreferenceEvent check.
     */
    val categoryRepository = PushLimiter()
    /**
     * Index i holds the category shown at position fixedTabCount + i. The copy-on-write list gives
     * readers on other threads a stable snapshot while updateFragments replaces it.
     */
    val categories = CopyOnWriteArrayList<NewsCategory>()
    /**
     * Set from topicInfo whenever it carries a non-empty name, and never cleared afterwards.
     */
    var topicName: String? = null
    /**
     * When true, the next non-empty topicInfo moves the pager to position 2 and clears the flag,
     * so the jump happens only once.
     */
    var topicSelected = false

    companion object {
        /**
         * Static, so it is shared by every NewsFragment instance. It keeps the specialId of the
         * last topic that had a name and stays 0 until one arrives.
         */
        @JvmStatic
        var currentSpecialId = 0L
        /**
         * Rebuilds the pages and resets the offscreen limit. It does nothing while the fragment
         * has no binding.
         */
        fun refreshData(fragment: NewsFragment) {
            val binding = fragment.binding
            if (binding == null) {
                return
            }
            
            try {
                // updateFragments runs synchronously on the caller's thread, so categories is
                // already refilled by the time the limit below is computed.
                fragment.updateFragments()
                
                // 刷新数据
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    // The IO launch switches straight to Main, so the limit is set on a later
                    // main-thread turn and is dropped if lifecycleScope is cancelled before then.
                    withContext(Dispatchers.Main) {
                        // The limit equals the page count minus one, so every page stays alive
                        // from any position. For example, 4 fixed tabs and 3 categories give 6,
                        // keeping all 7 pages. The type-based find* lookups below need those
                        // fragments to stay in childFragmentManager.
                        binding.pager.offscreenPageLimit = fragment.fixedTabCount + fragment.categories.size - 1
                    }
                }
            } catch (e: Exception) {
                // updateFragments catches its own exceptions, so this catch only sees failures
                // from the launch call or the binding read.
                e.printStackTrace()
            }
        }
    }

    override fun createBinding(): NewsListBinding {
        return NewsListBinding.inflate(layoutInflater)
    }

    /**
     * The order matters here. The adapter is set before updateFragments fills it, the mediator
     * attaches after the pages exist, and the page callback registers after the initial
     * setCurrentItem.
     */
    override fun initView() {
        
        // Both loads run off the main thread. Their results come back through the topicInfo and
        // historyTodayNews LiveData observed in initData.
        viewModel.viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) { TopicNameCoroutine(viewModel).run() }
        viewModel.viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) { viewModel.getHistoryTodayNews() }

        // 初始化 UI
        binding?.let { binding ->

            // 设置日期
            binding.layoutTop.tvDate.text = context?.let {
                // The header text is built from the current time as weekday, month name and day,
                // separated by spaces. Each part comes from DateFormatter and the app's string
                // resources.
                val dateFormatter = DateFormatter.instance
                val month = it.resources.getString(dateFormatter.monthNameRes(System.currentTimeMillis()))
                var day = dateFormatter.formatDayOfMonth(System.currentTimeMillis())
                if ("KR" == "JP") {
                    day += it.getString(R.string.App_Sun)
                }
                val weekNames = DateFormatter.weekShortNames
                val calendar = Calendar.getInstance().apply {
                    time = Date()
                }
                // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0..6 with
                // Sunday first. weekShortNames is indexed the same way.
                val dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) - 1).let { idx ->
                    if (idx < 0) {
                        0
                    } else {
                        idx
                    }
                }
                "${NewsApplication.helper.getApplication().applicationContext.getString(weekNames[dayOfWeek])} $month $day"
            }

            AppStoreOpener.setupPager(binding.pager)

            // 创建适配器并设置到ViewPager2
            pagerAdapter = VideoFragmentAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
            // TabLayoutMediator.attach needs the pager to have an adapter already, and
            // updateFragments needs pagerAdapter to be non-null to push its pages.
            binding.pager.adapter = pagerAdapter

            // 初始化 Fragment
            updateFragments()

            // 设置TabLayout和ViewPager2的关联
            tabMediator = TabLayoutMediator(
                binding.tabLayout,
                binding.pager,
                TabBinder(this@NewsFragment)
            ).apply { attach() }

            // 设置初始选中的标签页
            binding.pager.setCurrentItem(currentTabPosition, false)
            
            // 设置初始选中标签的颜色为白色
            val customView = binding.tabLayout.getTabAt(currentTabPosition)?.customView
            // The white selected colour applies only when the tab's custom view is a TextView.
            // Other tab views keep their default look.
            if (customView is android.widget.TextView) {
                // Only the initially selected tab is coloured here. TabSelectionListener handles
                // the colour on later selections.
                customView.setTextColor(resources.getColor(R.color.white, null))
            }
            
            // 添加标签选择监听器来更新颜色
            binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(this@NewsFragment))

            // 设置预加载页数
            binding.pager.offscreenPageLimit = fixedTabCount + categories.size - 1

            // 添加ViewPager2的页面变化监听器
            binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Every selection updates currentTabPosition and stamps the page as visible. Only
                // selections after the first are sent to analytics, so the initial page is not
                // logged.
                override fun onPageSelected(position: Int) {
                    // currentTabPosition must be updated first, because markCurrentPageVisible
                    // chooses its fragment from this value.
                    currentTabPosition = position
                    markCurrentPageVisible(true)

                    // 跳过初始加载时的页面选择事件
                    if (pageSelectedOnce) {
                        // Positions 0 to 4 are matched by their fixed role. Position 0 (Follow)
                        // logs nothing.
                        when (currentTabPosition) {
                            0 -> {
                            }

                            1 -> {
                                Analytics.analyticsInstance.logEvent("Home_Foryou_Show")
                            }

                            2 -> {
                                // tab2的action根据是否是topic有所不同
                                if (isTopicMode()) {
                                    Analytics.analyticsInstance.logEvent("Home_Topic_Show")
                                } else {
                                    Analytics.analyticsInstance.logEvent("Home_Latest_Show")
                                }
                            }

                            // Outside topic mode, position 3 is HeadlineNewsFragment, which logs
                            // no show event.
                            3 -> {
                                if (isTopicMode()) {
                                    Analytics.analyticsInstance.logEvent("Home_Latest_Show")
                                }
                            }

                            4 -> {
                                // 非Topic模式下tab4为分类页面
                                if (!isTopicMode()) {
                                    // Gives the category index for the page. For example, position
                                    // 4 outside topic mode is category 0. The bounds check skips
                                    // logging when categories is shorter.
                                    val categoryPosition = currentTabPosition - fixedTabCount
                                    if (categoryPosition >= 0 && categoryPosition < categories.size) {
                                        val categoryName = categories[categoryPosition].name
                                        Analytics.analyticsInstance.logEvent("Home_${categoryName}_Show")
                                    }
                                }
                            }

                            else -> {
                                // 获取分类信息并记录事件
                                val categoryPosition = currentTabPosition - fixedTabCount
                                // Example in topic mode: position 7 minus 5 gives category 2, and
                                // the event is logged only if categories has at least 3 entries.
                                if (categoryPosition >= 0 && categoryPosition < categories.size) {
                                    val categoryName = categories[categoryPosition].name
                                    Analytics.analyticsInstance.logEvent("Home_${categoryName}_Show")
                                }
                            }
                        }
                    } else {
                        pageSelectedOnce = true 
                    }
                }
            })

            // 检查是否需要显示添加领域Tip
            updateAddActionVisibility()
        }
    }

    /**
     *  更新添加领域入口Tip展示
     */
    fun updateAddActionVisibility() {
        // If the MMKV read fails, the tip is treated as not yet dismissed and stays visible.
        var addedAction = try {
            MMKV.defaultMMKV().decodeBool(addActionKey, false)
        }catch (e: Exception){
            e.toString()
            false
        }
        // The add button in initData sets this flag on its first click. From then on every call
        // hides the tip.
        if (addedAction) {
            binding?.actionAddTip?.visibility = View.GONE

        } else {
            binding?.actionAddTip?.visibility = View.VISIBLE
        }
    }

    /**
     * 上报当前导航tab的show埋点
     */
    fun reportTabShow() {
        // This is the same position-to-event mapping as in onPageSelected, but without the
        // first-selection skip. Each call logs the event for the current tab.
        when (currentTabPosition) {
            0 -> {
            }

            1 -> {
                Analytics.analyticsInstance.logEvent("Home_Foryou_Show")
            }

            2 -> {
                // tab2的action根据是否是topic有所不同
                if (isTopicMode()) {
                    Analytics.analyticsInstance.logEvent("Home_Topic_Show")
                } else {
                    Analytics.analyticsInstance.logEvent("Home_Headlines_Show")
                }
            }

            3 -> {
                if (isTopicMode()) {
                    Analytics.analyticsInstance.logEvent("Home_Headlines_Show")
                }
            }

            4 -> {
                if (!isTopicMode()) {
                    Analytics.analyticsInstance.logEvent("Home_${categories[0].name}_Show")
                }
            }

            else -> {
                // 先计算分类索引（减去固定标签页数量）
                val categoryName = categories[currentTabPosition - fixedTabCount].name
                // Example: position 6 with fixedTabCount 4 logs the show event for categories[2].
                Analytics.analyticsInstance.logEvent("Home_${categoryName}_Show")
            }
        }
    }

    /**
     * Registers event bus and LiveData observers. The event bus observers are bound to this
     * fragment at Lifecycle.State.CREATED.
     */
    override fun initData() {
        // 监听回到首页的消息
        EventBusHolder.getCore()?.observeEvent(
            this, RefreshHomeEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: RefreshHomeEvent ->
            refreshCurrentTab()
        }

        // 监听Listen news播放状态
        EventBusHolder.getCore()?.observeEvent(
            this, ListenNewsPlayStatusEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: ListenNewsPlayStatusEvent ->
            updateListenNewsView()
        }

        // The three click handlers are bound only if the binding exists when initData runs. They
        // are not bound again later.
        binding?.let { binding ->
            // 设置"添加偏好"按钮点击事件
            binding.actionAdd.setOnSafeClickListener {
                // 标记已操作过&移除小红点
                var addedAction = try {
                    // The flag is read first so that the write and the tip refresh happen only on
                    // the first click. Later clicks just open the settings screen.
                    MMKV.defaultMMKV().decodeBool(addActionKey, false)
                }catch (e: Exception){
                    e.toString()
                    false
                }
                if(!addedAction){
                    try {
                        // A failed write is swallowed, so the flag stays unset and the following
                        // updateAddActionVisibility keeps the tip visible.
                        MMKV.defaultMMKV().encode(addActionKey, true)
                    }catch (e: Exception){
                        e.toString()
                    }
                    updateAddActionVisibility()
                }
                // The settings screen opens on every click, whether or not the flag was already
                // set.
                PreferenceSettingsActivity.start(activity, "Home")
            }

            // 设置搜索按钮点击事件
            binding.layoutTop.llSearch.setOnSafeClickListener {
                SearchActivity.start(activity, 1, null)
            }

            // 设置Listen news点击事件
            binding.layoutTop.llListenNews.setOnSafeClickListener {

                Analytics.analyticsInstance.logParamEvent(
                    "ListenTopNews_Click", "From", "Foryou"
                )

                ListenNewsActivity.start(activity, "Foryou_Icon")
            }
        }

        // Registered with observeEventInScope instead of the Lifecycle.State.CREATED form used by
        // the other observers here.
        EventBusHolder.getCore()?.observeEventInScope(
            this, PreferenceEvent::class.java.name, Dispatchers.Main.immediate
        ) { event: PreferenceEvent ->
            if (event.userLoaded) {
                // With a loaded user, the stored ids minus 1801 are resolved again and compared
                // with the current tabs before deciding whether to rebuild.
                val storedIds = ArrayList<Int>()
                getPreferenceCategories()?.let { storedIds.addAll(it) }
                storedIds.remove(1801)
                // The comparison checks both names and order. For example, stored [Sports, Tech]
                // against current [Tech, Sports] counts as changed and triggers refreshData, while
                // identical lists skip the rebuild.
                val size = categoryRepository.getCategoriesByIds(storedIds).map { it.name } == categories.map { it.name }
                if (!size) {
                    refreshData(this@NewsFragment)
                }
            } else {
                // An event without userLoaded rebuilds the pages unconditionally.
                refreshData(this@NewsFragment)
            }
        }

        // 这里location有更新, 但是没地方使用
        EventBusHolder.getCore()?.observeEvent(
            this, LocationEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: LocationEvent ->
        }

        // 监听切换标签页的消息
        EventBusHolder.getCore()?.observeEvent(
            this, SwitchNewTabEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: SwitchNewTabEvent ->
            // 切换到下一个标签页
            binding?.let { binding ->
                val nextTab = (currentTabPosition + 1) % binding.tabLayout.tabCount
                // nextTab wraps around. With 7 tabs, position 6 goes to 0. Selecting the tab then
                // moves the pager through the attached mediator.
                binding.tabLayout.let { tabLayout ->
                    tabLayout.selectTab(tabLayout.getTabAt(nextTab), true)
                }
            }
        }

        // 监听刷新
        EventBusHolder.getCore()?.observeEvent(
            this, RefreshUserEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: RefreshUserEvent ->
            if (context != null) {
                // Rebuilds the page list on the main thread through lifecycleScope, only while the
                // fragment has a context. The second RefreshUserEvent observer further down runs
                // for the same event as well.
                lifecycleScope.launch { updateFragments() }
            }
        }

        // 监听媒体限制
        EventBusHolder.getCore()?.observeEvent(
            this, MediaOfflineEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: MediaOfflineEvent ->
            if (context != null) {
                // Only the current page is refreshed. The page list itself is not rebuilt.
                lifecycleScope.launch { refreshCurrentTab() }
            }
        }

        // 监听查看更多
        EventBusHolder.getCore()?.observeEvent(
            this, MoreNewsEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: MoreNewsEvent ->
            // 切换到第二个标签页
            binding?.let { binding ->
                val toIndex = 1
                // Index 1 is the For You page in both modes.
                binding.tabLayout.let { tabLayout ->
                    tabLayout.selectTab(tabLayout.getTabAt(toIndex), true)
                }
            }
        }

        // 监听用户国家变更
        EventBusHolder.getCore()?.observeEvent(
            this, UserCountryChangeEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: UserCountryChangeEvent ->
            lifecycleScope.launch { NewsFragmentRefreshCoroutine(this@NewsFragment).run() }
        }

        // 监听用户刷新
        EventBusHolder.getCore()?.observeEvent(
            this, RefreshUserEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: RefreshUserEvent ->
            lifecycleScope.launch {
                // Both coroutines run in order inside one launch, so the scroll reset finishes
                // before the refresh starts. The refresh is skipped if the binding is gone.
                NewsFragmentScrollResetCoroutine(this@NewsFragment).run()
                binding?.let { NewsRefreshCoroutine(this@NewsFragment, it).run() }
            }
        }

        // 监听专题信息变化
        viewModel.topicInfoLiveData.observe(this) { it ->
            if (!TextUtils.isEmpty(it.name)) {
                // topicName and currentSpecialId keep the last named topic. An empty name changes
                // neither of them and leaves the mode as it was.
                topicName = it.name
                currentSpecialId = it.specialId
                // This must be set before refreshData, so that updateFragments inserts the Topic
                // page and the offscreen limit counts 5 fixed tabs.
                fixedTabCount = 5
                // 更新界面
                NewsFragment.refreshData(this@NewsFragment)
                // A deferred topic link (MainActivity) opens the topic tab.
                if (topicSelected) {
                    // The flag is cleared first so that later topicInfo updates do not jump to the
                    // topic page again. Position 2 is the Topic page once fixedTabCount is 5.
                    topicSelected = false
                    binding?.pager?.setCurrentItem(2, false)
                }
            }
        }

        // 监听历史上的今天数据变化
        viewModel.newsResultLiveData.observe(this) {
            // Any throwable here, including one from the popup setup, is printed and the rest of
            // the update is skipped.
            try {
                // 获取数据
                val showTip = it.first
                // first shows the header entry, second allows the daily arrow and popup, and third
                // is the news passed to the click action and the title popup.
                var showLink = it.second
                val news = it.third

                // When showTip is false nothing is hidden, so an entry shown by an earlier value
                // stays visible.
                if (showTip) {
                    // 首页入口Tip展示&点击事件
                    binding?.layoutTop?.historyTodayEntry?.visibility = View.VISIBLE
                    // If the read fails, the fallback of 0 is never today, so the popup becomes
                    // eligible.
                    var lastTipTime = try {
                        MMKV.defaultMMKV().decodeLong("key_last_tip_history_news_time")
                    } catch (e: Exception) {
                        e.toString()
                        0L
                    }
                    // One click action is shared by the header entry and by the popup's confirm
                    // callback, so both open the same news.
                    val clickAction = HistoryDateClickAction(this@NewsFragment, news)

                    binding?.layoutTop?.historyTodayLayout?.let { tipLayout ->
                        tipLayout.setOnSafeClickListener { clickAction() }
                    }

                    // 首页tip入口曝光次数控制：当日仅展示一次
                    if (showLink && !DateFormatter.instance.isToday(lastTipTime)) {
                        // Example: a tip time recorded yesterday fails isToday, so the arrow and
                        // popup show now, and the time stored below keeps them from showing again
                        // until tomorrow.
                        binding?.layoutTop?.historyTodayArrow?.visibility =
                            View.VISIBLE

                        // 显示箭头引导弹窗
                        binding?.layoutTop?.tvDate?.let { targetTextView ->
                            // 1、创建popup窗口
                            popupWindow =
                                requireActivity().let { HistoryTodayPopup(it).also { it.onConfirm = clickAction } }

                            // 2、当前显示的是首页时，在绘制前显示popup
                            if (MainActivity.currentFragment == NewsFragment::class.java.name) {
                                // Waiting for pre-draw means the anchor has been laid out and
                                // attached before showAsDropDown positions the popup under it.
                                targetTextView.doOnPreDraw { targetView ->
                                    ShowTitlePopupTask(targetView, this@NewsFragment, news, targetTextView as androidx.appcompat.widget.AppCompatTextView).run()
                                }
                            }

                            // 3、记录今日显示时间点
                            try {
                                // The time is recorded even when the popup was not shown because
                                // another screen was current, so it will not be offered again
                                // today.
                                MMKV.defaultMMKV().encode("key_last_tip_history_news_time", System.currentTimeMillis())
                            } catch (e: Exception) {
                                e.toString()
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Stays false until the first onPageSelected, which is not logged to analytics.
     */
    var pageSelectedOnce = false
    /**
     * 4 normally and 5 in topic mode. Positions below this value are fixed tabs, and positions at
     * or above it are categories.
     */
    var fixedTabCount = 4



    /**
     * 获取指定位置对应的分类，如果不是分类页面返回null
     *
     * @param position Tab位置
     * @return 对应的NewsCategory，如果不是分类页面则返回null
     */
    fun getCategoryAt(position: Int): NewsCategory? {

        // Example: position 5 with fixedTabCount 4 returns categories[1], and positions 0 to 3
        // return null. The catch turns an index that became invalid between the size check and the
        // read into null.
        return try {
                val categoryIndex = position - fixedTabCount
                if (categoryIndex >= 0 && categoryIndex < categories.size) {
                    categories[categoryIndex]
                } else null
                } catch(e: Throwable) {
                    null
                }
    }

    /**
     * 检查当前页面是否有数据
     * @return 是否有数据
     */
    fun hasCurrentPageData(): Boolean {

        // 检查当前页面是否有数据
        binding?.apply {
            // The page is taken from pager.currentItem and not from currentTabPosition. A page
            // whose fragment or adapter cannot be found counts as having no data.
            try {
                when (pager.currentItem) {
                    0 -> {
                            val adapter = findFirstTabFragment()?.newsAdapter
                            if (adapter == null || adapter.isEmpty) return false
                            return true
                    }

                        1 -> {
                            // For you的check
                            val adapter = findForYouFragment()?.newsAdapter
                            if (adapter == null || adapter.isEmpty) return false
                            return true
                        }

                        2 -> {
                            if(isTopicMode()) {
                                val adapter = findTopicFragment()?.newsAdapter
                                if (adapter == null || adapter.isEmpty) return false
                                return true
                            }else{
                                val adapter = findHeadlinesFragment()?.newsAdapter
                                if (adapter == null || adapter.isEmpty) return false
                                return true
                            }
                            }

                        3 -> {
                            // Topic / Lates的check
                            if (isTopicMode()) {
                                val adapter = findHeadlinesFragment()?.newsAdapter
                                if (adapter == null || adapter.isEmpty) return false
                                return true
                            } else {
                                // Outside topic mode, position 3 holds HeadlineNewsFragment, which
                                // findTabFragmentB returns.
                                val adapter = findTabFragmentB()?.newsAdapter
                                if (adapter == null || adapter.isEmpty) return false
                                return true
                            }
                        }


                        4 -> {
                            if (!isTopicMode()) {
                                // 分类页面（US, Sports, Tech等）
                                val adapter = getHeadlineNewsFragment(pager.currentItem)?.newsAdapter
                                if (adapter == null || adapter.isEmpty) return false
                                return true

                            } else {
                                // Topic Tab B专区
                                val adapter = findTabFragmentB()?.newsAdapter
                                if (adapter == null || adapter.isEmpty) return false
                                return true
                            }
                        }


                        else -> {
                            // 分类页面（US, Sports, Tech等）
                            val adapter = getHeadlineNewsFragment(pager.currentItem)?.newsAdapter
                            if (adapter == null || adapter.isEmpty) return false
                            return true

                        }

                    }

            } catch (e: Exception) {
                // Any exception during the lookup counts as no data.
                e.printStackTrace()
                return false
            }
        }
        // Reached only when there is no binding.
        return false
    }

    /**
     * 重置当前页面
     */
    fun resetCurrentPage() {
        // Works in two passes with the same position mapping. The first pass calls onPageHidden
        // and clears isShowing on the current page, and the second pass below resets it.
        when (currentTabPosition) {

            0 -> {
                val fragment = findFirstTabFragment()
                fragment?.let {
                    it.onPageHidden()
                    it.isShowing = false
                }
            }

            1 -> {
                val fragment = findForYouFragment()
                fragment?.let {
                    it.onPageHidden()
                    it.isShowing = false
                }
            }

            2 -> {
                if (isTopicMode()) {
                    val fragment = findTopicFragment()
                    fragment?.let {
                        it.onPageHidden()
                        it.isShowing = false
                    }
                } else {
                    val fragment = findHeadlinesFragment()
                    fragment?.let {
                        it.onPageHidden()
                        it.isShowing = false
                    }
                }
            }

            3 -> {
                if (isTopicMode()) {
                    val fragment = findHeadlinesFragment()
                    fragment?.let {
                        it.onPageHidden()
                        it.isShowing = false
                    }
                } else {
                    val fragment = findTabFragmentB()
                    fragment?.let {
                        it.onPageHidden()
                        it.isShowing = false
                    }
                }
            }

            4 -> {
                if (isTopicMode()) {
                    val fragment = findTabFragmentB()
                    fragment?.let {
                        it.onPageHidden()
                        it.isShowing = false
                    }
                } else {
                    val fragment = getHeadlineNewsFragment(currentTabPosition)
                    fragment?.let {
                        it.onPageHidden()
                        it.isShowing = false
                    }
                }
            }

            else -> {
                val fragment = getHeadlineNewsFragment(currentTabPosition)
                fragment?.let {
                    it.onPageHidden()
                    it.isShowing = false
                }
            }
        }

        // Second pass: the page that was hidden above is now reset.
        when (currentTabPosition) {

            0 -> {
                val fragment = findFirstTabFragment()
                fragment?.resetPage()
            }

            1 -> {
                val fragment = findForYouFragment()
                // For You is reset through the ForYouFragment companion and not through the
                // instance. The lookup only decides whether the call happens.
                fragment?.let { ForYouFragment.reset() }
            }

            2 -> {
                if (isTopicMode()) {
                    val fragment = findTopicFragment()
                    fragment?.resetPage()
                } else {
                    val fragment = findHeadlinesFragment()
                    fragment?.resetPage()
                }
            }

            3 -> {
                if (isTopicMode()) {
                    val fragment = findHeadlinesFragment()
                    fragment?.resetPage()
                } else {
                    val fragment = findTabFragmentB()
                    fragment?.resetPage()
                }
            }

            4 -> {
                if (isTopicMode()) {
                    val fragment = findTabFragmentB()
                    fragment?.resetPage()
                } else {
                    val fragment = getHeadlineNewsFragment(currentTabPosition)
                    fragment?.resetPage()
                }
            }

            else -> {
                val fragment = getHeadlineNewsFragment(currentTabPosition)
                fragment?.resetPage()
            }
        }
    }

    /**
     * Must match the page first selected in initView, because the page callbacks key off this
     * value.
     */
    var currentTabPosition = 1
    /**
     * Holds the last HistoryTodayPopup created in initData so that dismissPopup can close it. It
     * is null before any popup exists and is replaced, not dismissed, when a new one is made.
     */
    var popupWindow: HistoryTodayPopup? = null

    /**
     * 标记当前可见页面的时间
     */
    fun markCurrentPageVisible(active: Boolean) {
        // Each branch stamps showTime with the current time and sets isShowing on the page that
        // currentTabPosition maps to. A page that cannot be found is skipped.
        when (currentTabPosition) {
            0 -> {
                val fragment = findFirstTabFragment()
                fragment?.showTime = System.currentTimeMillis()
                fragment?.isShowing = active
            }

            1 -> {
                val fragment = findForYouFragment()
                fragment?.showTime = System.currentTimeMillis()
                fragment?.isShowing = active
            }

            2 -> {
                if (isTopicMode()) {
                    val fragment = findTopicFragment()
                    fragment?.showTime = System.currentTimeMillis()
                    fragment?.isShowing = active
                } else {
                    val fragment = findHeadlinesFragment()
                    fragment?.showTime = System.currentTimeMillis()
                    fragment?.isShowing = active
                }
            }

            3 -> {
                if (isTopicMode()) {
                    val fragment = findHeadlinesFragment()
                    fragment?.showTime = System.currentTimeMillis()
                    fragment?.isShowing = active
                } else {
                    val fragment = findTabFragmentB()
                    fragment?.showTime = System.currentTimeMillis()
                    fragment?.isShowing = active
                }
            }

            4 -> {
                if (isTopicMode()) {
                    val fragment = findTabFragmentB()
                    fragment?.showTime = System.currentTimeMillis()
                    fragment?.isShowing = true
                } else {
                    val fragment = getHeadlineNewsFragment(currentTabPosition)
                    fragment?.showTime = System.currentTimeMillis()
                    fragment?.isShowing = true
                }
            }

            else -> {
                val fragment = getHeadlineNewsFragment(currentTabPosition)
                fragment?.showTime = System.currentTimeMillis()
                fragment?.isShowing = active
            }
        }
    }


    /**
     * 查找FollowFragment
     * @return 找到的FollowFragment，如果没有找到则返回null
     */
    fun findFirstTabFragment(): FollowFragment? {
        // Finds the first instance by type in childFragmentManager. The lookup relies on every
        // page staying alive, which the offscreen limit ensures.
        return childFragmentManager.fragments.filterIsInstance<FollowFragment>().firstOrNull()
    }

    /**
     * 查找TabFragmentB(HeadlineNewsFragment)
     * @return 找到的HeadlineNewsFragment，如果没有找到则返回null
     */
    fun findTabFragmentB(): HeadlineNewsFragment? {
        // Returns the HeadlineNewsFragment, which sits at position fixedTabCount - 1 in both
        // modes.
        return childFragmentManager.fragments.filterIsInstance<HeadlineNewsFragment>().firstOrNull()
    }

    /**
     * 查找ForYouFragment
     * @return 找到的ForYouFragment，如果没有找到则返回null
     */
    fun findForYouFragment(): ForYouFragment? {
        // If more than one For You instance exists, firstOrNull returns the one listed first.
        return childFragmentManager.fragments.filterIsInstance<ForYouFragment>().firstOrNull()
    }

    /**
     * 查找HeadlineFragment
     * @return 找到的HeadlineFragment，如果没有找到则返回null
     */
    fun findHeadlinesFragment(): HeadlineFragment? {
        // This is the Latest page, at position fixedTabCount - 2.
        return childFragmentManager.fragments.filterIsInstance<HeadlineFragment>().firstOrNull()
    }

    /**
     * 查找指定位置的PreferenceNewsFragment
     * @return 找到的PreferenceNewsFragment，如果没有找到则返回null
     */
    fun getHeadlineNewsFragment(i: Int): PreferenceNewsFragment? {
        // Indexes the PreferenceNewsFragments in childFragmentManager order by position -
        // fixedTabCount, so it expects that order to match categories.
        val headlineFragments =
            childFragmentManager.fragments.filterIsInstance<PreferenceNewsFragment>()
        if (headlineFragments.isEmpty()) return null
        // Example: with 3 category pages and fixedTabCount 4, positions 4 to 6 resolve and
        // position 7 returns null.
        if (headlineFragments.size > i - fixedTabCount) {
            return headlineFragments[i - fixedTabCount]
        }
        return null
    }

    /**
     * 查找TopicNewsFragment
     * @return 找到的TopicNewsFragment，如果没有找到则返回null
     */
    fun findTopicFragment(): TopicNewsFragment? {
        // updateFragments only adds this page when fixedTabCount is 5.
        return childFragmentManager.fragments.filterIsInstance<TopicNewsFragment>().firstOrNull()
    }

    /**
     * Reports whether the current page's pull-to-refresh is running. A missing binding, context or
     * fragment, an unexpected binding type, or an exception all give false.
     */
    fun isRefreshing(): Boolean {
        binding?.let { binding ->
            try {
                if (context == null) return false
                when (binding.pager.currentItem) {
                    0 -> {
                        val fragment = findFirstTabFragment() ?: return false
                        // The cast selects the Follow page's own binding. Any other binding type
                        // counts as not refreshing.
                        val binding = fragment.binding ?: return false
                        // When the layout is not refreshing, the branch falls through to the final
                        // return false.
                        if (binding.refreshLayout.isRefreshingNow()) return true
                        
                    }

                    1 -> {
                        val fragment = findForYouFragment() ?: return false
                        // The For You page's binding must be a HeadlineBinding to read
                        // swipeRefresh. Any other type returns false.
                        val binding = fragment.binding as? HeadlineBinding ?: return false
                        if (binding.swipeRefresh.isRefreshingNow()) return true
                    }

                    2 -> {
                        // fixedTabCount 4 is the same test as isTopicMode being false, and
                        // position 2 is then the Latest page, which reports its own state.
                        if (fixedTabCount == 4) {
                            val fragment = findHeadlinesFragment() ?: return false
                            return fragment.isRefreshing()
                        }
                        val fragment = findTopicFragment() ?: return false
                        // The Topic page's binding is read as a FollowBinding. Any other binding
                        // type returns false.
                        val binding = fragment.binding as? FollowBinding ?: return false
                        if (binding.swipeRefresh.isRefreshingNow()) return true
                    }

                    3 -> {
                        if (fixedTabCount == 4) {
                            val fragment = findTabFragmentB() ?: return false
                            return fragment.isRefreshing()
                        }
                        val fragment = findHeadlinesFragment() ?: return false
                        return fragment.isRefreshing()
                    }


                    4 -> {
                        if (fixedTabCount == 4) {
                            val fragment = getHeadlineNewsFragment(binding.pager.currentItem)
                            return fragment?.isRefreshing() ?: false
                        }
                        val fragment = findTabFragmentB() ?: return false
                        return fragment.isRefreshing()
                    }

                    else -> {

                        val fragment = getHeadlineNewsFragment(binding.pager.currentItem)
                        return fragment?.isRefreshing() ?: false
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 通知当前页面暂停，并执行待处理的动作
     */
    fun onTabPause(){
        // The current page is paused first, and then the queued pendingActions run on the calling
        // thread.
        when (currentTabPosition) {
            0 -> {
                val fragment = findFirstTabFragment()
                fragment?.onTabPause()
            }

            1 -> {
                val fragment = findForYouFragment()
                fragment?.onTabPause()
            }

            2 -> {
                if (isTopicMode()) {
                    val fragment = findTopicFragment()
                    fragment?.onTabPause()
                } else {
                    val fragment = findHeadlinesFragment()
                    fragment?.onTabPause()
                }
            }

            3 -> {
                if (isTopicMode()) {
                    val fragment = findHeadlinesFragment()
                    fragment?.onTabPause()
                } else {
                    val fragment = findTabFragmentB()
                    fragment?.onTabPause()
                }
            }

            4 -> {
                if (isTopicMode()) {
                    val fragment = findTabFragmentB()
                    fragment?.onTabPause()
                } else {
                    val fragment = getHeadlineNewsFragment(currentTabPosition)
                    fragment?.onTabPause()
                }
            }

            else -> {
                val fragment = getHeadlineNewsFragment(currentTabPosition)
                fragment?.onTabPause()
            }
        }
        // Actions run in the order they were queued. Because the loop polls until the queue is
        // empty, actions queued during the drain also run in the same pass.
        while (pendingActions.isNotEmpty()) {
            pendingActions.poll()?.invoke()
        }
    }

    /**
     * 刷新当前页面
     */
    fun refreshCurrentTab() {
        // Like hasCurrentPageData, this uses pager.currentItem. It does nothing without a binding
        // or a context, and exceptions are only printed.
        binding?.let { binding ->
            try {
                if (context != null) {
                    when (binding.pager.currentItem) {
                        0 -> {
                            val fragment = findFirstTabFragment()
                            fragment?.refresh()
                        }

                        1 -> {
                            val fragment = findForYouFragment()
                            fragment?.refresh()
                        }

                        2 -> {
                            if (isTopicMode()) {
                                val fragment = findTopicFragment()
                                fragment?.refresh()
                            } else {
                                val fragment = findHeadlinesFragment()
                                fragment?.refresh()
                            }
                        }

                        3 -> {
                            if (isTopicMode()) {
                                val fragment = findHeadlinesFragment()
                                fragment?.refresh()
                            } else {
                                val fragment = findTabFragmentB()
                                fragment?.refresh()
                            }
                        }

                        4 -> {
                            if (isTopicMode()) {
                                val fragment = findTabFragmentB()
                                fragment?.refresh()
                            } else {
                                val fragment = getHeadlineNewsFragment(binding.pager.currentItem)
                                fragment?.refresh()
                            }
                        }

                        else -> {
                            val fragment = getHeadlineNewsFragment(binding.pager.currentItem)
                            fragment?.refresh()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Seven colour resources in tab order. tabBackgrounds holds seven selector drawables in the
     * same order.
     */
    val tabColors = arrayListOf(
        R.color.tab_1,
        R.color.tab_2,
        R.color.tab_3,
        R.color.tab_4,
        R.color.tab_5,
        R.color.tab_6,
        R.color.tab_7
    )

    /**
     * The selector drawables in the same order as tabColors.
     */
    val tabBackgrounds = arrayListOf(
        R.drawable.bg_tab1_selector,
        R.drawable.bg_tab2_selector,
        R.drawable.bg_tab3_selector,
        R.drawable.bg_tab4_selector,
        R.drawable.bg_tab5_selector,
        R.drawable.bg_tab6_selector,
        R.drawable.bg_tab7_selector
    )
    
    // 待执行的动作队列，在onTabPause时依次执行
    val pendingActions = LinkedList<() -> Unit>()

    /**
     * Detaching the mediator and dropping the adapter releases the views and lifecycle tied to
     * this view. initView builds both again for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tabMediator?.detach()
        tabMediator = null
        binding?.pager?.adapter = null
    }

    override fun onResume() {
        super.onResume()

        // The Listen News flags and playback state are read again on every resume, so changes made
        // on other screens show up when the user returns.
        updateListenNewsView()
    }

    /**
     * Hides the Listen News entry on devices that do not support it. Otherwise it shows the tip
     * and marks the icon as selected while audio is playing.
     */
    fun updateListenNewsView(){
        DeviceHelper.supportsListenNews()
        // 本机是否支持Listen News
        if(DeviceHelper.supportsListenNews()) {
            // 今日是否已打开过Listen News入口
            var todayOpen = try {
                MMKV.defaultMMKV().decodeString("KEY_LISTEN_NEWS_OPEN_TIME")?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            // The open date is stored as a dashed date string. A missing or unreadable value is
            // "", which never matches, so the tip shows.
            var isTodayOpened = todayOpen == DateFormatter.instance.formatDateDashed(System.currentTimeMillis())

            // 今日是否已播放过MORNING NEWS
            var morning = try {
                // Example: opened today with both flags false hides the tip, while opened today
                // with morning set keeps it visible, as does any day without an open.
                MMKV.defaultMMKV().decodeBool(
                    "KEY_LISTEN_NEWS_MORNING", false)
            }catch (e: Exception)
            {
                e.toString()
                false
            }

            // 今日是否已播放过EVENING NEWS
            var evening = try {
                MMKV.defaultMMKV().decodeBool(
                    "KEY_LISTEN_NEWS_EVENING", false)
            } catch (e: Exception) {
                e.toString()
                false
            }

            // 首页入口tip
            binding?.let { binding ->
                binding?.layoutTop?.let { topBar ->
                    topBar.listenNewsTip.visibility = if (!isTodayOpened || morning || evening) View.VISIBLE else View.GONE
                }
            }


            // 动画状态
            binding?.let { binding ->
                binding?.layoutTop?.listenNewsIcon?.isSelected = AudioService.controller.isPlaying()
            }
        }else {
            // On unsupported devices only the entry row is hidden. The tip and icon state are left
            // unchanged.
            binding?.let { topbar -> topbar.layoutTop.llListenNews.visibility = View.GONE }
        }
    }

    /**
     * 判断是否处于topic专区模式
     */
    fun isTopicMode(): Boolean {
        // Topic mode is defined only by fixedTabCount, which topicInfo sets to 5.
        return fixedTabCount == 5
    }

    fun dismissPopup() {
        // Does nothing when no popup has been created.
        popupWindow?.dismiss()
    }

    /**
     * MMKV key of the flag that records that the add-preference action has been clicked, which
     * keeps its tip hidden.
     */
    val addActionKey = "click_home_action_add"
}
