package share

import com.facebook.internal.e_2

object ShareSingletons {
    /**
     * Created once, on first access to this object; every caller shares it.
     */
    val helper = e_2()

}
