package attribution

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.telrenia.android.localnews.NewsApplication

/**
 * The install-attribution settings: the listener that receives the conversion data, handed to the
 * AppsFlyer SDK as the application sets it.
 */
object AttributionConfig {
    var conversionListener: AppsFlyerConversionListener? = null
        set(value) {
            field = value
            AppsFlyerLib.getInstance().registerConversionListener(NewsApplication.INSTANCE, value)
        }
}
