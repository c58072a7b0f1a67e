package util

import java.security.MessageDigest

object HashUtil {
    /** The MD5 of [text] in lowercase hex. */
    @JvmStatic
    fun hash(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
