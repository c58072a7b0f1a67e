package app.splash

import reflect.TypeToken

/**
 * A concrete subclass that fixes String as the token's type argument.
 */
class StringTypeToken : TypeToken<String>()
