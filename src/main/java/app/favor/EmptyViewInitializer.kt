/*
 * Fills an empty-list tip with the no-video text and image, plus an action built from the owning
 * favorites fragment.
 */
package app.favor

import app.image.transform.EmptyTipView
import com.localnews.android.telrenia.kr.R

class EmptyViewInitializer(private val fragment: FavorVideoFragment) :
    (EmptyTipView) -> Unit {
    override fun invoke(tip: EmptyTipView) {
        tip.showActionTip(
            R.string.App_Video_NoneData,
            R.drawable.no_video,
            OthersNewsClickAction(fragment)
        )
    }
}
