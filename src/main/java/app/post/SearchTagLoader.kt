/*
 * Pages through UGC subjects that match one fixed keyword, sending the page number and the keyword
 * with each request, starting at page 1. No duplicate filtering is done across pages. A failed
 * response gives an empty page, and a thrown exception gives LoadResult.Error.
 */
package app.post

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.telrenia.android.localnews.network.rsp.SubjectResp
import localnews.api.UserSingleton

class SearchTagLoader(
    private val keyword: String
) : PagingSource<Int, SubjectResp>() {
    override fun getRefreshKey(state: PagingState<Int, SubjectResp>): Int? {
        // With no refresh key, a refresh always starts again from page 1.
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SubjectResp> {
        val page = params.key ?: 1
        return try {
            val ret = UserSingleton.request {
                queryUgcSubjects(
                    hashMapOf(
                        Pair("page_no", page.toString()),
                        Pair("keyword", keyword),
                    )
                )
            }
            val rsp = ret.data?.data

            val nextPage = rsp?.nextPage ?: page
            var subjects = ArrayList<SubjectResp>()
            if (ret.error == null && rsp != null) {
                subjects = rsp.list as ArrayList<SubjectResp>
            }
            // Paging stops when nextPage is missing or equals the current page, or when the page
            // is empty. Otherwise the next key is page + 1, not nextPage itself.
            val nextKey =
                if (nextPage == page || subjects.isEmpty()) null else page + 1
            LoadResult.Page(subjects, if (page > 1) page - 1 else null, nextKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
