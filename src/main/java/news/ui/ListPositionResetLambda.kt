package news.ui

internal typealias ListPositionResetLambda = () -> Unit

/**
 * Each call runs refreshNews(0).
 */
internal fun LocalNewsFragment.refreshPositionReset(): ListPositionResetLambda = {
    refreshNews(0)
}
