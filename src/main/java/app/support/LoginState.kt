package app.support

import localnews.api.UserCenter

/** True while an account is signed in, i.e. a user is stored. */
fun isLoggedIn(): Boolean = UserCenter.getUser() != null
