package media

/** The height in px of the article page last measured by its page script. */
object SrcHelper {
    var imgViewHeight = 0
}
