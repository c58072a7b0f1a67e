/*
 * Gson TypeToken capturing the String type for typed fromJson calls.
 */
package app.splash

import com.google.gson.reflect.TypeToken

class StringTypeToken : TypeToken<String>()
