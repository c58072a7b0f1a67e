/*
 * Shared tag strings, Login and DeepLink, kept as compile-time constants.
 */
package app.support

const val TAG_LOGIN = "Login"
const val TAG_DEEP_LINK = "DeepLink"
