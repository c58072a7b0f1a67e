/*
 * Builds and starts intents to an app's store page. Separately, it widens the drag threshold of
 * ViewPager2 pagers through reflection.
 */
package app.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** Opens this app's store page, in Google Play when it is installed; also tunes tab pagers. */
object AppStoreOpener {
    private const val PLAY_PACKAGE = "com.android.vending"
    private var hasPlayStore = false

    /**
     * Must run before storeIntent. Until then hasPlayStore stays false and the intent carries no
     * package, so any app handling market: links may open it. getPackageInfo throws when Play is
     * not installed, which is why the catch sets false.
     */
    fun initialize(context: Context) {
        hasPlayStore = try {
            context.packageManager.getPackageInfo(PLAY_PACKAGE, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun storeIntent(context: Context, packageName: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).apply {
            if (hasPlayStore) setPackage(PLAY_PACKAGE)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

    fun openStore(context: Context, packageName: String) {
        try {
            context.startActivity(storeIntent(context, packageName))
        } catch (e: Exception) {
            // When starting the market: link throws, falls back to the web page. This second start
            // is not caught.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /** Makes a horizontal tab pager need a longer swipe, so vertical lists inside it scroll first. */
    fun setupPager(pager: ViewPager2) {
        try {
            val recycler = ViewPager2::class.java.getDeclaredField("mRecyclerView")
                .apply { isAccessible = true }.get(pager) as RecyclerView
            val slop = RecyclerView::class.java.getDeclaredField("mTouchSlop").apply { isAccessible = true }
            // Doubles the inner RecyclerView's current slop, so 8 px becomes 16 px. Each further
            // call on the same pager doubles it again.
            slop.set(recycler, slop.get(recycler) as Int * 2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun bindPager(pager: ViewPager2) = setupPager(pager)
}
