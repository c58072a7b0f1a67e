package com.telrenia.android.localnews.network.req

/** Body of /api/enter/init; type "logout" asks for a fresh guest session. */
data class InitType(val type: String = "") {
    companion object {
        fun createLogout() = InitType("logout")
    }
}
