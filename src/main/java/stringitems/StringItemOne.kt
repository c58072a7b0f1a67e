package stringitems

import com.google.gson.reflect.TypeToken

/**
 * Fixes TypeToken's type argument to String and adds no members.
 */
class StringItemOne : TypeToken<String>() {
}
