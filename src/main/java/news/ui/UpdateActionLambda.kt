/*
 * Zero-argument callback that asks HeadlineNewsFragment to scroll to the top through
 * requestScrollToTop.
 */
package news.ui

import kotlin.jvm.internal.Lambda

class UpdateActionLambda(private val fragment: HeadlineNewsFragment) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {

        fragment.requestScrollToTop()
    }
}
