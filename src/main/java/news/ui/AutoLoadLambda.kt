/*
 * Returns a callback that calls locationHelper.load(1) unless isRapidTap() or refreshFlag is set.
 */
package news.ui

import app.support.isRapidTap
import ui.LocalNewsFragment

internal typealias AutoLoadLambda = () -> Unit

internal fun LocalNewsFragment.autoLoad(): AutoLoadLambda = {
    if (!isRapidTap() && !refreshFlag.get()) {
        locationHelper.load(1)
    }
}
