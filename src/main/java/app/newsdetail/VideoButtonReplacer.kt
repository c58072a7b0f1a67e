/*
 * Replacement function for a regex replace over article HTML that turns each match into a
 * play-button link carrying the captured source, a running index and inline colours.
 */
package app.newsdetail

import kotlin.jvm.internal.Ref
import kotlin.text.MatchResult

class VideoButtonReplacer(
    private val state: Ref.IntRef,
    private val playBackground: String,
    private val textColor: String,
    private val backgroundColor: String,
    private val label: String,
) : (MatchResult) -> CharSequence {

    override fun invoke(matchResult: MatchResult): CharSequence {
        val url = try {
            // With no capture group, a fixed fallback address is used. An optional group that did
            // not match yields null, which is written as "null".
            if (matchResult.groups.size > 1) {
                matchResult.groups[1]?.value
            } else {
                "https://www.youtube.com"
            }
        } catch (e: Exception) {
            "https://www.youtube.com"
        }
        // state.element++ is a post-increment, so with one shared IntRef the first button gets
        // data-i 0 and the next gets 1.
        return "<a class=\"btn-play\" data-src=\"${escapeAttribute(url)}\" data-i=\"${state.element++}\" style=\"--play-bg:${playBackground};color:${textColor};background-color:${backgroundColor};\"><b>${label}</b></a>"
    }

    private fun escapeAttribute(value: String?): String {
        if (value == null) return "null"
        val sb = StringBuilder(value.length)
        for (c in value) {
            // Quotes and angle brackets become entities, so a"b becomes a&quot;b, and other
            // characters pass through.
            when (c) {
                '"' -> sb.append("&quot;")
                '\'' -> sb.append("&#39;")
                '<' -> sb.append("&lt;")
                '>' -> sb.append("&gt;")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }
}
