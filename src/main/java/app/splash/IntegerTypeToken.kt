/*
 * Gson TypeToken for Int, used by UserInfoCacheSaver to parse each cached preference id.
 */
package app.splash

import com.google.gson.reflect.TypeToken

class IntegerTypeToken : TypeToken<Int>()
