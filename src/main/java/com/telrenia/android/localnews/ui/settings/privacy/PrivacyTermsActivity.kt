/*
 * Shows one of three legal pages in a web view, picking the page and the toolbar title from an
 * enum name passed in the launch intent. start puts the PrivacyType name into the intent,
 * createBinding builds the view binding, and init reads the name back, applies dark mode to the
 * web view and then loads the matching page.
 */
package com.telrenia.android.localnews.ui.settings.privacy

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.analytics.BaseBindingActivity
import app.databinding.PrivacyTermsBinding
import app.support.applyWebDarkMode
import com.localnews.android.telrenia.kr.R
import model.PrivacyType

class PrivacyTermsActivity : BaseBindingActivity<PrivacyTermsBinding>() {

    companion object {
        /**
         * Extra key shared by start and init; its value is the PrivacyType name as a string, not
         * the enum itself.
         */
        private const val intentIsPrivacy = "intent_is_privacy"

        fun start(context: Context, isPrivacy: PrivacyType) {
            context.startActivity(Intent(context, PrivacyTermsActivity::class.java).apply {
                putExtra(intentIsPrivacy, isPrivacy.name)
                // NEW_TASK lets callers start this screen from a context that is not an activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }

    override fun createBinding(group: ViewGroup?): PrivacyTermsBinding {
        val view = layoutInflater.inflate(R.layout.activity_privacy_terms, group, false)
        // Fails at once with an exception naming the resource when the layout has no web view,
        // because the binding cannot be built without it.
        val webView = ViewBindings.findChildViewById<WebView>(view, R.id.web_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.web_view)
            )
        return PrivacyTermsBinding(view as ConstraintLayout, webView)
    }

    override fun setUpViews() {}

    override fun init() {
        mToolbarBinding.actionRightMainMenu.isVisible = false

        val isPrivacy = intent.getStringExtra(intentIsPrivacy).orEmpty()
        // Dark mode is applied before any page loads; a missing extra or any other name matches no
        // branch, so no title is set and nothing loads.
        applyWebDarkMode(this, binding.webView)
        when (isPrivacy) {
            "AI_PRIVACY" -> {
                setToolbarTitle(getString(R.string.App_Ai_Dis))
                binding.webView.loadUrl("https://www.app-site.example/disclaimer.html")
            }
            "TERMS" -> {
                setToolbarTitle(getString(R.string.App_WelcomeTermsOfService))
                binding.webView.loadUrl("https://www.app-site.example/terms-service.html")
            }
            "PRIVACY" -> {
                setToolbarTitle(getString(R.string.App_WelcomePrivatePolicy))
                binding.webView.loadUrl("https://www.app-site.example/privacy-policy.html")
            }
        }
    }
}
