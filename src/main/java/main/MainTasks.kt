package main

import app.base.SwitchNavBottomHandler
import app.support.BlockHelper
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.ui.MainActivity

/** Switches the bottom bar to the tab index posted on NewsViewModel.navEvent. */
class NavEventHandler(activity: MainActivity) : (Int) -> Unit {
    private val switchHandler = SwitchNavBottomHandler(activity)

    override fun invoke(tab: Int) = switchHandler(SwitchNavBottomEvent(tab))
}

/** Fetches the block lists the home feeds are filtered with. */
fun preloadHomeData() = BlockHelper.reloadBlockLists()
