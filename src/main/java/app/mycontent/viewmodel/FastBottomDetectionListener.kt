package app.mycontent.viewmodel

import app.newsdetail2.NewsContentWebFragment

/** A swipe that reaches the page bottom measures the web content again. */
class FastBottomDetectionListener(private val fragment: NewsContentWebFragment) : () -> Unit {
    override fun invoke() {
        fragment.measureWebHeightByJs(true)
    }
}
