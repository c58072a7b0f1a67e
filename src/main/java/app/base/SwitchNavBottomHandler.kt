/*
 * Selects the bottom bar item named by a SwitchNavBottomEvent's tab index, for example tab 2
 * selects the video item.
 */
package app.base

import app.databinding.MainBinding
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.ui.MainActivity

class SwitchNavBottomHandler(
    private val activity: MainActivity,
) : Function1<SwitchNavBottomEvent, Unit> {
    override fun invoke(p1: SwitchNavBottomEvent) {
        // 0 maps to news, 1 to local, 2 to video and 3 to me; any other index, such as -1 or 4,
        // matches no branch and leaves the current selection as it is.
        when (p1.tab) {
            0 -> (activity.binding as MainBinding).bottomBar.setSelectedItemId(R.id.navigation_news)
            1 -> (activity.binding as MainBinding).bottomBar.setSelectedItemId(R.id.navigation_local)
            2 -> (activity.binding as MainBinding).bottomBar.setSelectedItemId(R.id.navigation_video)
            3 -> (activity.binding as MainBinding).bottomBar.setSelectedItemId(R.id.navigation_me)
        }
    }
}
