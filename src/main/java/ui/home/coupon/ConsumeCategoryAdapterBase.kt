package ui.home.coupon

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.network.rsp.ConsumeCategory

/**
 * TypeToken bound to ConsumeCategory items; adds no members.
 */
class ConsumeCategoryAdapterBase : TypeToken<ConsumeCategory>()
