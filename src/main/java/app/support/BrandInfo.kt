/*
 * Exposes the device brand lowercased under Locale.ROOT, plus a flag fixed at zero.
 */
package app.support

import java.util.Locale

object BrandInfo {

    val brand: String = android.os.Build.BRAND.lowercase(Locale.ROOT)

    val flag: Int = 0
}
