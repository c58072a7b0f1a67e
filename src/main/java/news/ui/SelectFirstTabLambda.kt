package news.ui

import kotlin.jvm.internal.Lambda

class SelectFirstTabLambda(
    private val fragment: HeadlineNewsFragment
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val tab = HeadlineNewsFragment.DEFAULT_OFFSET
        // Always selects tab index 1 on the view model.
        fragment.viewModel.selectTab(1)
    }
}
