package publish

import app.post.PostViewModel
import localnews.api.UserSingleton

/** Loads one page of the hot subjects offered on the post page. */
suspend fun LoadPostDataTask(page: Int, viewModel: PostViewModel) {
    val ret = UserSingleton.request {
        getUgcSubjects(hashMapOf(Pair("page_no", page.toString())))
    }
    val rsp = ret.data?.data ?: return
    viewModel.hotSubjects.postValue(Triple(page == 1, rsp.list, rsp.nextPage))
}
