package ui.home.coupon

import com.telrenia.android.localnews.network.rsp.ConsumeCategory

/**
 * we.a_2 bound to ConsumeCategory items; adds no members.
 */
class ConsumeCategoryAdapterBase : we.a_2<ConsumeCategory>()
