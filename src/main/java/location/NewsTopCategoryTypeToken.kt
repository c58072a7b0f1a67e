package location

import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import com.google.gson.reflect.TypeToken

/**
 * A concrete subclass that fixes NewsTopCategory as the type argument of TypeToken.
 */
class NewsTopCategoryTypeToken : TypeToken<NewsTopCategory>()
