package codec

import java.net.URLDecoder

/** Decodes a deep link's URL-encoded label into its JSON text. */
object TextDecoder {
    fun decode(text: String): String = URLDecoder.decode(text, "UTF-8")
}
