/*
 * Gson TypeToken that captures String as a Type for calls that need one.
 */
package app.support

import com.google.gson.reflect.TypeToken

class StringWrapper : TypeToken<String>()
