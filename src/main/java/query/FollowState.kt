package query

import purchase.VipState

/** What a billing connection is opened with: the product query and the listener of its state. */
class FollowState private constructor(val query: ProductQuery, val stateListener: VipState) {

    class Builder {
        private var query: ProductQuery? = null
        private var stateListener: VipState? = null

        fun setQuery(query: ProductQuery) = apply { this.query = query }

        fun setStateListener(listener: VipState) = apply { stateListener = listener }

        fun build() = FollowState(checkNotNull(query), checkNotNull(stateListener))
    }
}
