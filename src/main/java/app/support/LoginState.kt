package app.support

import localnews.api.UserCenter

/** True while a third-party account is signed in: a guest's stored user has no accountThirdId. */
fun isLoggedIn(): Boolean = !UserCenter.getUser()?.accountThirdId.isNullOrEmpty()
