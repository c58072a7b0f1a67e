/*
 * A stateless function object that shows the no-data tip and its image on a transparent
 * background.
 */
package app.news.search

import android.graphics.Color
import app.image.transform.EmptyTipView
import com.localnews.android.telrenia.kr.R

internal object ShowNoDataState : (EmptyTipView) -> Unit {
    override fun invoke(eView: EmptyTipView) {
        eView.showTip(R.string.App_NoData, R.drawable.no_video, Color.TRANSPARENT)
    }
}
