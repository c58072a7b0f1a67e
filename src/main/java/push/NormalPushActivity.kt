package push

import com.telrenia.android.localnews.widget.SwipeBackLayout

/** Full-screen page of a plain news push: the push title, closed by a swipe. */
class NormalPushActivity : BasePushActivity() {
    override fun init(onFinished: () -> Unit) {
        setContentView(SwipeBackLayout.withTitle(this, intent.getStringExtra("title")) { finish() })
        onFinished()
    }
}
