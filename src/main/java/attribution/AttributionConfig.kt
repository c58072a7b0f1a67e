package attribution

import com.appsflyer.AppsFlyerConversionListener

/** The install-attribution settings: the listener that receives the conversion data. */
object AttributionConfig {
    var conversionListener: AppsFlyerConversionListener? = null
}
