/*
 * Base activity that installs the content view and runs subclass setup in a fixed order. onCreate
 * first calls onPreCreate and sets the window background, both before super.onCreate, then colors
 * the status bar. If shouldShowToolbar holds, it inflates the toolbar layout, builds
 * ToolbarBinding by hand and adds the subclass binding under it; otherwise the subclass binding
 * alone is the content. Either way init, setUpViews and initListener follow in that order.
 */
package app.analytics

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.ad.FullScreenOpenScreenNativeAdActivity
import databinding.ToolbarBinding

abstract class BaseToolbarActivity<T : ViewBinding> : AppCompatActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * mToolbarBinding is only assigned when the toolbar is shown; otherwise setToolbarTitle and
     * resetToolbarElevation throw UninitializedPropertyAccessException.
     */
    lateinit var binding: T
    lateinit var mToolbarBinding: ToolbarBinding

    /**
     * Shows the text title and hides bgTitle, so only one of the two is visible.
     */
    fun setToolbarTitle(title: String) {
        mToolbarBinding.title.text = title
        mToolbarBinding.title.visibility = View.VISIBLE
        mToolbarBinding.bgTitle.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onPreCreate()
        if (hasWindowBackground()) window.setBackgroundDrawableResource(R.color.c1)
        super.onCreate(savedInstanceState)
        setStatusBarColor2(
            this,
            ContextCompat.getColor(this, R.color.c1)
        )
        if (shouldShowToolbar()) {
            val view = layoutInflater.inflate(R.layout.layout_base_toolbar, null, false)

            // Looks up a required toolbar child; a missing one fails with its resource name
            fun <V : View> requireChild(id: Int): V =
                ViewBindings.findChildViewById<V>(view, id)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(id)
                    )

            val actionBack = requireChild<AppCompatImageView>(R.id.action_back)
            val actionLeftMainMenu = requireChild<AppCompatImageView>(R.id.action_left_main_menu)
            val actionRightMainMenu = requireChild<AppCompatImageView>(R.id.action_right_main_menu)
            val actionRightTextMenu = requireChild<TextView>(R.id.action_right_text_menu)
            val actionRightViceMenu = requireChild<AppCompatImageView>(R.id.action_right_vice_menu)
            val actionRightViceMenu2 = requireChild<AppCompatImageView>(R.id.action_right_vice_menu2)
            val actionRightViceMenu3 = requireChild<AppCompatImageView>(R.id.action_right_vice_menu3)
            val bgTitle = requireChild<TextView>(R.id.bg_title)
            val title = requireChild<TextView>(R.id.title)
            val toolbar = requireChild<LinearLayout>(R.id.toolbar)
            // The inflated root must be a LinearLayout for this cast.
            mToolbarBinding = ToolbarBinding(
                view as LinearLayout,
                actionBack,
                actionLeftMainMenu,
                actionRightMainMenu,
                actionRightTextMenu,
                actionRightViceMenu,
                actionRightViceMenu2,
                actionRightViceMenu3,
                bgTitle,
                title,
                toolbar
            )
            setContentView(mToolbarBinding.root)
            // createBinding gets the toolbar root only as a parent hint; it must not attach its
            // view, because addView below would then throw for a child that already has a parent.
            binding = createBinding(mToolbarBinding.root)
            mToolbarBinding.root.addView(binding.root)
            mToolbarBinding.actionBack.setOnClickListener { onBackPressed() }
            init()
            setUpViews()
            initListener()
        } else {
            binding = createBinding(null)
            setContentView(binding.root)
            init()
            setUpViews()
            initListener()
        }
    }

    open fun onPreCreate() {}

    open fun shouldShowToolbar(): Boolean {
        return this !is MainActivity
    }

    override fun onResume() {
        super.onResume()
        val orientation: Int = this.resources.configuration.orientation
        val uiMode: Int = this.resources.configuration.uiMode
    }

    /**
     * The translucent flag is cleared and system-bar drawing enabled, because statusBarColor has
     * no effect otherwise. Any error is printed and not rethrown.
     */
    fun setStatusBarColor2(activity: FragmentActivity, color: Int) {
        try {
            val window = activity.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color // 颜色
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * true clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so the status bar icons draw light; false sets
     * it, so they draw dark.
     */
    fun setLightStatusBar(b: Boolean) {
        val decorView = this.window.decorView
        var vis = decorView.systemUiVisibility
        if (b) vis = vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        else vis = vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = vis
    }

    fun resetToolbarElevation() {
        ViewCompat.setElevation(mToolbarBinding.toolbar, 0f)
    }

    abstract fun init()

    abstract fun setUpViews()

    open fun initListener() {}

    /**
     * Receives the toolbar root when the toolbar is shown, and null otherwise.
     */
    abstract fun createBinding(parent: ViewGroup?): T

    open fun hasWindowBackground(): Boolean {
        return this !is FullScreenOpenScreenNativeAdActivity
    }
}
