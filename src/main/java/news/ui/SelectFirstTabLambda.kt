package news.ui

import kotlin.jvm.internal.Lambda

class SelectFirstTabLambda(
    private val fragment: HeadlineNewsFragment
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val tab = HeadlineNewsFragment.DEFAULT_OFFSET
        // Loads the next part of the city news.
        fragment.viewModel.loadCityNews(1)
    }
}
