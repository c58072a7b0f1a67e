package detail

import app.newsdetail.NewsAdHolder

/** Runs just after an HTML paragraph is bound: checks at once which of its ad slots are on screen. */
class HtmlLoadedAction(private val holder: NewsAdHolder) : () -> Unit {
    override fun invoke() {
        holder.updateSlotVisibility()
    }
}
