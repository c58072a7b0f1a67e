/*
 * Tells the section decoration whether to skip a divider at a position; a missing adapter, list,
 * item or result counts as excluded.
 */
package app.topic

import app.ui.decoration.SectionDecoration

class DividerProvider(private val fragment: TopicNewsFragment) : SectionDecoration.SectionCallback {
    override fun isExcluded(position: Int): Boolean {
        return fragment.adapter?.currentList?.get(position)?.checkDrawDivider() ?: true
    }
}
