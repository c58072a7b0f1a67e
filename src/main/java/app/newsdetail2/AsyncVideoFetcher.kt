/*
 * Callable wrapper that runs the view model's short-video load and stores the result back on the
 * same view model.
 */
package app.newsdetail2

import detail.NewsDetailViewModel

    class AsyncVideoFetcher(private val viewModel: NewsDetailViewModel) {

        // 加载 Shorts 视频数据并保存到 ViewModel
        suspend operator fun invoke() {
            viewModel.shortsVideoItem = viewModel.loadShortsVideos()
        }
    }
