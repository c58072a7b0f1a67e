/*
 * Screen for choosing the app language from a radio group of English, French and Spanish buttons.
 * createBinding inflates the layout and builds the binding by hand, init sets the toolbar title,
 * hides the French and Spanish buttons and checks the current language, and setUpViews wires the
 * check listener and observes the view model's language result. An empty result restores the
 * selection from LanguageManager, and any other result goes to LanguageChangeCoroutine on the IO
 * dispatcher. languageDialog is created lazily and is dismissed whenever a result arrives.
 */
package com.telrenia.android.localnews.ui.settings

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.analytics.BaseBindingActivity
import app.databinding.ActivityLanguageSelectBinding
import app.language.LanguageManager
import app.support.dpToPx
import app.userinfo.UserInfoViewModel
import com.localnews.android.telrenia.kr.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localnews.api.UserCenter
import location.LanguageCheckListener
import ui.dialog.LoadingDialog

class SelectLanguageActivity : BaseBindingActivity<ActivityLanguageSelectBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val viewModel by viewModels<UserInfoViewModel>()
    var languageDialog: LoadingDialog? = null

    /**
     * Scales the drawable to iconWidth by iconHeight pixels and sets it as the button's left
     * drawable, with language_style on the right and 12 dp of padding. The cast throws
     * ClassCastException if the resource is not a BitmapDrawable.
     */
    fun applyFlagIcon(button: RadioButton, id: Int, iconWidth: Int, iconHeight: Int) {
        val bitmap = (ContextCompat.getDrawable(button.context, id) as BitmapDrawable).bitmap
        val bitmapDrawable = BitmapDrawable(button.resources, Bitmap.createScaledBitmap(bitmap, iconWidth, iconHeight, true))
        bitmapDrawable.setBounds(0, 0, iconWidth, iconHeight)

        val indicatorDrawable = getDrawable(R.drawable.language_style)

        button.compoundDrawablePadding = 12.dpToPx().toInt()
        button.setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable, null, indicatorDrawable, null)
    }

    /**
     * Keeps one dialog instance for the activity, so only the first call constructs it.
     */
    fun showLanguageDialog() {
        if (languageDialog == null) {
            languageDialog = LoadingDialog()
        }
        languageDialog?.showInternal(supportFragmentManager)
    }

    fun selectCurrentLanguage() {
        val viewBinding = binding

        val user = UserCenter.getUser()
        // With no user the buttons keep their layout drawables. Otherwise all three get the same
        // flag, taken from the user's country and sized 38 by 22 dp.
        if (null != user) {
            val id = user.getCountryDrawableRes()
            applyFlagIcon(viewBinding.rbEn, id, 38.dpToPx().toInt(), 22.dpToPx().toInt())
            applyFlagIcon(viewBinding.rbFr, id, 38.dpToPx().toInt(), 22.dpToPx().toInt())
            applyFlagIcon(viewBinding.rbEs, id, 38.dpToPx().toInt(), 22.dpToPx().toInt())
        }

        // Any value other than "es" or "fr", including null, checks English.
        val language = LanguageManager.defaultLanguage
        if ("es" == language) {
            viewBinding.radioGroup.check(viewBinding.rbEs.id)
        } else if ("fr" == language) {
            viewBinding.radioGroup.check(viewBinding.rbFr.id)
        } else {
            viewBinding.radioGroup.check(viewBinding.rbEn.id)
        }
    }

    override fun init() {
        val title = getString(R.string.App_Select_Language)
        setToolbarTitle(title)
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        // Only English stays visible, though selectCurrentLanguage may still check one of the
        // hidden buttons.
        binding.let {
            it.rbEs.visibility = View.GONE
            it.rbFr.visibility = View.GONE
        }
        selectCurrentLanguage()
    }

    /**
     * Looks up the required children in order, and id always tracks the one being looked up. If
     * rb_es is absent, for example, the checks fall through with id set to rb_es, and the
     * exception names it.
     */
    override fun createBinding(root: ViewGroup?): ActivityLanguageSelectBinding {
        val view = layoutInflater.inflate(R.layout.activity_language_select, root, false)
        var id = R.id.radio_group
        val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.radio_group)
        if (radioGroup != null) {
            id = R.id.rb_en
            val rbEn = ViewBindings.findChildViewById<RadioButton>(view, R.id.rb_en)
            if (rbEn != null) {
                id = R.id.rb_es
                val rbEs = ViewBindings.findChildViewById<RadioButton>(view, R.id.rb_es)
                if (rbEs != null) {
                    id = R.id.rb_fr
                    val rbFr = ViewBindings.findChildViewById<RadioButton>(view, R.id.rb_fr)
                    if (rbFr != null) {
                        return ActivityLanguageSelectBinding(view as ConstraintLayout, radioGroup, rbEn, rbEs, rbFr)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setUpViews() {
        val binding = binding as ActivityLanguageSelectBinding
        binding.radioGroup.setOnCheckedChangeListener(LanguageCheckListener(this))

        viewModel.appLanguageResult.observe(this, Observer {
            // Dismissed first on every emission, so the dialog closes whether the result is empty
            // or not.
            languageDialog?.dismissAllowingStateLoss()
            // RadioGroup.check fires the change listener again when the checked id differs from
            // the current one.
            if (it.isEmpty()) {
                selectCurrentLanguage()
                return@Observer
            }
            // Runs in lifecycleScope, so the change is cancelled if the activity is destroyed
            // first.
            lifecycleScope.launch(Dispatchers.IO) {
                LanguageChangeCoroutine(this@SelectLanguageActivity, it).run()
            }
        })
    }
}
