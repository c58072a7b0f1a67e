/*
 * Pages through hot UGC subjects, one request per page number, starting at 1. The view model's
 * seenSubjectIds tracks subject ids across pages, so subjects already returned on an earlier page
 * are dropped. Loading page 1 clears that record, so a refresh starts over. A failed request or
 * missing data gives an empty page, and a thrown exception becomes LoadResult.Error.
 */
package app.post

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.telrenia.android.localnews.network.rsp.SubjectResp
import localnews.api.UserSingleton

class HotTagLoader(
    private val viewModel: PostViewModel
) : PagingSource<Int, SubjectResp>() {
    override fun getRefreshKey(state: PagingState<Int, SubjectResp>): Int? {
        // With no refresh key, a refresh reloads from page 1, which also resets the seen ids.
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SubjectResp> {
        val page = params.key ?: 1
        return try {
            // 重置
            if (page == 1) {
                viewModel.seenSubjectIds.clear()
                viewModel.duplicateSubjects.clear()
            }

            val ret = UserSingleton.request {
                getUgcSubjects(
                    hashMapOf(
                        Pair("page_no", page.toString()),
                    )
                )
            }
            val rsp = ret.data?.data

            // If the payload is missing, nextPage falls back to the current page, which ends
            // paging.
            val nextPage = rsp?.nextPage ?: page
            var subjects = ArrayList<SubjectResp>()
            if (ret.error == null && rsp != null) {
                subjects = rsp.list as ArrayList<SubjectResp>
            }
            val prevKey = if (page > 1) page - 1 else null
            // On page 2 with nextPage 3 and some subjects, prevKey is 1 and nextKey is 3. If
            // nextPage is 2 or the list is empty, nextKey is null.
            val nextKey =
                if (nextPage == page || subjects.isEmpty()) null else page + 1
            // Collect subjects whose id was already loaded on an earlier page
            for (subject in subjects) {
                val id = subject.subjectId
                if (viewModel.seenSubjectIds.contains(id)) {
                    viewModel.duplicateSubjects.add(subject)
                    continue
                }
                viewModel.seenSubjectIds.add(id)
            }

            // 获取重复真实对象
            val removes = viewModel.duplicateSubjects.toSet()
            // Subjects are removed by equality with the collected objects, and the buffer is then
            // cleared so that nothing carries over between pages.
            subjects.removeAll(removes)
            viewModel.duplicateSubjects.clear()

            LoadResult.Page(subjects, prevKey, nextKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
