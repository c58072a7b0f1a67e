/*
 * Small view, lifecycle and text helpers used across screens: dp conversion, visibility and tint
 * setters, a hook that runs a block when a coroutine scope ends, LiveData observing, and
 * formatting of counts and elapsed time. Many functions are aliases that forward to one
 * implementation, so a change in behaviour belongs in that forwarded-to function.
 */
package app.support

import android.content.Context
import android.icu.text.RelativeDateTimeFormatter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Scales by the system resources' density, so no Context is needed. For example, 16 at density 3.0
 * gives 48f.
 */
private fun Number.dipToPx() =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

fun Number.dp(): Float = dipToPx()
val Number.dp: Float get() = dipToPx()
val Number.dp2px: Float get() = dipToPx()
fun Number.dpToPxF(): Float = dipToPx()

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** Tints the image with the color resource [colorRes]. */
fun ImageView.setTint(colorRes: Int) {
    imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
}

fun ImageView.applyTint(color: Int) {
    imageTintList = ColorStateList.valueOf(color)
}

fun ImageView.setTintColor(color: Int) = applyTint(color)

/** Runs [block] when [scope] ends, that is when the owner of [lifecycle] is destroyed. */
fun launchOnLifecycle(scope: CoroutineScope, lifecycle: Lifecycle, block: () -> Unit) {
    // An already destroyed lifecycle runs block at once on the calling thread and launches
    // nothing.
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return block()
    scope.launch {
        try {
            // Suspends until the scope is cancelled, and the finally block then runs block.
            // lifecycle is checked only once above, so scope has to be one that ends with that
            // owner, such as its lifecycleScope.
            awaitCancellation()
        } finally {
            block()
        }
    }
}

fun launchWithLifecycle(scope: CoroutineScope, lifecycle: Lifecycle, block: () -> Unit) =
    launchOnLifecycle(scope, lifecycle, block)

@JvmName("launchOnLifecycleOf")
fun CoroutineScope.launchOnLifecycle(lifecycle: Lifecycle, block: () -> Unit) =
    launchOnLifecycle(this, lifecycle, block)

@JvmName("launchWithLifecycleOf")
fun CoroutineScope.launchWithLifecycle(lifecycle: Lifecycle, block: () -> Unit) =
    launchOnLifecycle(this, lifecycle, block)

fun <T> observeLiveData(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<T>) {
    liveData.observe(owner, observer)
}

/** Delivers only non-null values to [observer]. */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, observer: Observer<T>) {
    // The wrapping lambda is what gets registered, so calling removeObserver with the original
    // observer does not detach it.
    observe(owner) { if (it != null) observer.onChanged(it) }
}

/** Counts as shown under news and comments: 999, 1.2K, 3.4M. */
fun formatCount(count: Number): String {
    // toLong drops fractions, so 999.9 gives 999. Negative counts are printed as they are.
    val n = count.toLong()
    return when {
        n < 1000 -> n.toString()
        // Rounds down to one decimal. For example, 1,250 gives 1.2K and 999,999 gives 999.9K
        // rather than 1000K.
        n < 1_000_000 -> oneDecimal(n / 1000.0) + "K"
        else -> oneDecimal(n / 1_000_000.0) + "M"
    }
}

private fun oneDecimal(v: Double): String {
    // Locale.ENGLISH keeps the dot as the decimal separator. removeSuffix drops a trailing .0, so
    // 1,000 gives 1K and 2,000,000 gives 2M.
    val s = String.format(java.util.Locale.ENGLISH, "%.1f", Math.floor(v * 10) / 10)
    return s.removeSuffix(".0")
}

@JvmName("formatCountOf")
fun Number.formatCount(): String = formatCount(this)
fun Number.formatChineseUnit(): String = formatCount(this)

/**
 * Elapsed time from [timeMillis], e.g. "5 minutes ago", in English as DateFormatter words dates for
 * KR: the app's locale tag "kr" has no words of its own and would read "-5 min".
 */
fun formatTime(context: Context, timeMillis: Long): String {
    // A timeMillis in the future is clamped to zero minutes. The division floors, so 119 seconds
    // counts as 1 minute.
    val minutes = maxOf(0L, System.currentTimeMillis() - timeMillis) / 60_000
    val (count, unit) = when {
        minutes < 60 -> minutes to RelativeDateTimeFormatter.RelativeUnit.MINUTES
        // Each unit floors too: 150 minutes reads as 2 hours, and 2,879 minutes as 1 day.
        minutes < 24 * 60 -> minutes / 60 to RelativeDateTimeFormatter.RelativeUnit.HOURS
        else -> minutes / (24 * 60) to RelativeDateTimeFormatter.RelativeUnit.DAYS
    }
    return RelativeDateTimeFormatter.getInstance(Locale.ENGLISH)
        .format(count.toDouble(), RelativeDateTimeFormatter.Direction.LAST, unit)
}

object CountFormatter {
    fun format(count: Number) = formatCount(count)
    fun formatCount(count: Number) = app.support.formatCount(count)
    fun formatTime(context: Context, timeMillis: Long) = app.support.formatTime(context, timeMillis)
    fun formatDate(context: Context, timeMillis: Long) = app.support.formatTime(context, timeMillis)
}

/** The status bar color of screens without their own: the window background of the theme. */
fun defaultStatusBarColor(context: Context): Int {
    val tv = TypedValue()
    // Falls back to white when the theme does not resolve colorBackground.
    return if (context.theme.resolveAttribute(android.R.attr.colorBackground, tv, true)) tv.data else Color.WHITE
}

object ViewTintUtil {
    fun setTint(view: ImageView, colorRes: Int) = view.setTint(colorRes)
    fun tint(view: ImageView, colorRes: Int) = view.setTint(colorRes)
}
