/*
 * Returns a callback that runs refreshNews(0) on the fragment.
 */
package news.ui

import ui.LocalNewsFragment

internal typealias ListPositionResetLambda = () -> Unit

internal fun LocalNewsFragment.refreshPositionReset(): ListPositionResetLambda = {
    refreshNews(0)
}
