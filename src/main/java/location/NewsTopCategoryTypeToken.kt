package location

import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import we.a_2

/**
 * A concrete subclass that fixes NewsTopCategory as the type argument of a_2.
 */
class NewsTopCategoryTypeToken : a_2<NewsTopCategory>()
