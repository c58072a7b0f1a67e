/*
 * Searches through SearchActivity against the test server and checks the result tabs, the search
 * history and following a hot word. search() opens the screen the way the home page does, types
 * the word, fires the IME search action and waits. The tests then move pagerResult to the tab they
 * read and wait again. goOnline() gives the active network the internet capability, so the empty
 * and list views show instead of the no-network view. Fragments are looked up by type in the
 * activity's fragment manager, and single() fails unless each type appears exactly once.
 */
package com.telrenia.android.localnews.ui.news.search

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.inputmethod.EditorInfo
import android.view.View
import app.news.search.SearchContentFragment
import app.news.search.SearchMediasFragment
import app.image.load.NetworkChangeCallback
import app.news.search.SearchNewsFragment
import app.adapter.NewsFeedAdapter
import search.SearchPostsFragment
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import com.localnews.android.telrenia.kr.R

class SearchActivityTest : ServerTest() {
    /** Types [word] into the search box of the screen the home page opens and presses search. */
    /** Robolectric reports no network capabilities by default; this gives the active network internet. */
    private fun goOnline(): ConnectivityManager {
        // Same steps as NewsDetailAdTest.online(), but this version returns the manager so a test
        // can pass its active network to the network callback.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        return cm
    }

    /**
     * SearchActivity.start is called from a plain Activity with FROM_HOME. The intent it starts is
     * taken from the shadow and used to build the screen.
     */
    private fun search(word: String): SearchActivity {
        val home = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SearchActivity.start(home, SearchActivity.FROM_HOME)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        TestServer.idle(1000)
        activity.binding.etKey.setText(word)
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key, so the query
        // starts from the edit box's own action handling.
        activity.binding.etKey.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shown(activity)
        TestServer.idle(4000)
        return activity
    }

    @Test
    fun searchListsTheMatchingNewsAndKeepsTheWord() {
        val activity = search("bus lanes")
        val found = activity.supportFragmentManager.fragments.filterIsInstance<SearchNewsFragment>().single()
            .mAdapter.currentList.map { (it as NewsModel.SearchNewsItem).news.title }
        assertEquals(listOf("City council approves new bus lanes downtown"), found)
        // orEmpty treats a null history as empty, so a missing history fails the check instead of
        // throwing.
        assertTrue(activity.viewModel.historyKeywords.value.orEmpty().contains("bus lanes"))
    }

    @Test
    fun aWordWithNoMatchShowsTheEmptyTip() {
        // Online (Robolectric reports no network capabilities by default), so the empty tip and not the no-network view shows.
        goOnline()
        val activity = search("zqxv")
        // Page 1 is selected and shown before the fragments are read, then the test waits again
        // for its load.
        activity.binding.pagerResult.currentItem = 1
        shown(activity)
        TestServer.idle(3000)
        val posts = activity.supportFragmentManager.fragments.filterIsInstance<SearchContentFragment>().single()
        // The fragment found as SearchContentFragment must show its load state view, and the news
        // fragment its empty view.
        assertEquals(View.VISIBLE, posts.loadState?.visibility)
        val news = activity.supportFragmentManager.fragments.filterIsInstance<SearchNewsFragment>().single()
        assertEquals(View.VISIBLE, news.emptyView?.visibility)
        val videos = activity.supportFragmentManager.fragments.filterIsInstance<SearchPostsFragment>().single().requireView()
        // findViewsWithText compares ignoring case and matches part of the text, so exactly one
        // view in that fragment may contain No data.
        assertEquals(1, ArrayList<View>().also { videos.findViewsWithText(it, "No data", View.FIND_VIEWS_WITH_TEXT) }.size)
    }

    @Test
    fun theVideoTabFindsAVideoByAWordOfItsTitle() {
        val activity = search("derby")
        activity.binding.pagerResult.currentItem = 1
        shown(activity)
        TestServer.idle(3000)
        val videos = activity.supportFragmentManager.fragments.filterIsInstance<SearchPostsFragment>().single()
            .binding!!.recyclerView.adapter as NewsFeedAdapter
        assertEquals(listOf("Highlights: basketball derby in ninety seconds"),
            videos.currentList.map { (it as NewsModel.CommonNewsItem).news.title })
    }

    @Test
    fun followingAHotWordSaysFollowed() {
        val home = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The word is passed to start directly, so follow is pressed without any typing or search
        // action.
        SearchActivity.start(home, SearchActivity.FROM_HOT_WORDS, "bus lanes")
        val activity = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        TestServer.idle(2000)
        activity.binding.btnFollow.performClick()
        TestServer.idle(2000)
        assertEquals(activity.getString(R.string.App_Me_Followed_Media), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theMediaTabShowsItsListAgainWhenTheNetworkComesBack() {
        val activity = search("harbor")
        activity.binding.pagerResult.currentItem = 2
        shown(activity)
        TestServer.idle(3000)
        val medias = activity.supportFragmentManager.fragments.filterIsInstance<SearchMediasFragment>().single()
        // Retry is clicked while still offline; goOnline comes only after it.
        medias.networkErrorView!!.binding.btnRetry.performClick()
        val cm = goOnline()
        // onAvailable is called by hand on a new NetworkChangeCallback, and activeNetwork!! fails
        // if Robolectric reports no active network.
        NetworkChangeCallback().onAvailable(cm.activeNetwork!!)
        TestServer.idle(3000)
        // After the callback, the error view must be gone and the list shown again.
        assertEquals(View.GONE, medias.networkErrorView?.visibility)
        assertEquals(View.VISIBLE, medias.binding?.recyclerView?.visibility)
    }

    @Test
    fun aNewWordThatFindsNoMediaClearsTheLastWordsMedias() {
        // Online, so the media list is not hidden behind the no-network view.
        goOnline()
        val activity = search("harbor")
        activity.binding.pagerResult.currentItem = 2
        shown(activity)
        TestServer.idle(3000)
        val medias = activity.supportFragmentManager.fragments.filterIsInstance<SearchMediasFragment>().single()
        // The first word must find media, so the empty list checked later can only come from the
        // second search.
        assertTrue(medias.mAdapter.currentList.isNotEmpty())
        // The second word goes into the same screen while the media tab stays selected.
        activity.binding.etKey.setText("zqxv")
        activity.binding.etKey.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestServer.idle(3000)
        // The list stays visible but holds nothing, which shows that the previous word's media
        // were cleared.
        assertEquals(View.VISIBLE, medias.binding?.recyclerView?.visibility)
        assertEquals(emptyList<Any>(), medias.mAdapter.currentList)
    }
}
