package app.home.viewmodel

import home.CitySearchFragment

/**
 * Re-runs a short (one or two character) search after a delay, replacing any pending one.
 */
fun recoverSearch(fragment: CitySearchFragment) {
    val input = fragment.binding?.searchInput ?: return
    val content = input.text.trim().toString()
    // Only one or two characters after trimming; anything else is left alone.
    if (content.length <= 0 || content.length > 2) {
        return
    }
    // Drops the pending search so only the newest runs.
    fragment.searchRunnable?.run {
        input.removeCallbacks(this)
    }
    Runnable { fragment.startSearchCity(content) }.apply {
        fragment.searchRunnable = this
        fragment.binding?.searchInput?.postDelayed(this, 1000)
    }

}
