package news.ui

import support.isRapidTap

internal typealias AutoLoadLambda = () -> Unit

internal fun LocalNewsFragment.autoLoad(): AutoLoadLambda = {
    if (!isRapidTap() && !refreshFlag.get()) {
        locationHelper.load(1)
    }
}
