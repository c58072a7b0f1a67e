package app.newsdetail2

import kotlinx.coroutines.CoroutineScope

/** Measures the web view's own content height; completion is the slot of the launching coroutine. */
class MeasureWebHeightTask(
    private val fragment: NewsContentWebFragment,
    private val completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        WebHeightMeasurer(fragment).measure()
    }
}
