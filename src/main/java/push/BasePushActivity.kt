package push

import android.app.KeyguardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Full-screen push page, shown over the lock screen. The page reads its intent, sets its content
 * (binding or layout id) hidden, and shows it once init reports it is filled.
 */
abstract class BasePushActivity : AppCompatActivity() {

    /** Where the page came from, logged as "From" with its events. */
    var sourceTag = ""
    var from by ::sourceTag

    val screenWidth get() = resources.displayMetrics.widthPixels
    val screenHeight get() = resources.displayMetrics.heightPixels

    open fun getLayoutId(): Int = 0

    open fun getViewBinding(): ViewBinding? = null

    /** 0 fills the screen. */
    open fun getPopupStyle(): Int = 0

    open fun handleIntent(intent: Intent?) {}

    /** Fills the page; calls onFinished when it may be shown. */
    abstract fun init(onFinished: () -> Unit)

    /** Asks to lift the keyguard before an app page opens, as this page shows over the lock screen. */
    open fun prepareNavigation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(KEYGUARD_SERVICE) as KeyguardManager).requestDismissKeyguard(this, null)
        }
    }

    /** Cancels the page's notification and closes the page. */
    open fun closeNotification() = finish()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        if (getPopupStyle() == 0) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        handleIntent(intent)
        val content: View? = getViewBinding()?.root
            ?: getLayoutId().takeIf { it != 0 }?.let { layoutInflater.inflate(it, null) }
        content?.let {
            it.visibility = View.INVISIBLE
            setContentView(it)
        }
        init { content?.visibility = View.VISIBLE }
    }
}
