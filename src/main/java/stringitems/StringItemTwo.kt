package stringitems

import reflect.TypeHolder

/**
 * Fixes TypeHolder's type argument to String and adds no members.
 */
class StringItemTwo : TypeHolder<String>() {
}
