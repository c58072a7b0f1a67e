package app.post

/**
 * Each call builds a new HotTagLoader that shares the same view model.
 */
class HotTagLoaderFactory(
    private val viewModel: PostViewModel
) : () -> HotTagLoader {
    override fun invoke(): HotTagLoader = HotTagLoader(viewModel)
}
