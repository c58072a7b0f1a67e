package com.telrenia.android.localnews.model.deeplink

/** A deferred deep link: its target and the parameters that came with it (parm1, ...). */
data class DeepLinkData(
    var deepLinkType: DeepLinkEnum? = null,
    var parameterMap: Map<String, Any?> = emptyMap(),
    var deepLink: String = "",
) {
    /** The channel a deep-linked request reports: the name of the link's target type. */
    fun apiType(): String = deepLinkType?.name.orEmpty()
}
