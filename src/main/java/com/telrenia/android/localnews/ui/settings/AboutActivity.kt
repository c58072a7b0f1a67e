/*
 * Runs the About screen, which shows the version, the signed-in user's id and a sentence whose
 * policy, terms and guideline phrases are tappable links. The account-deletion entry appears only
 * when a stored third-party auth record can be parsed. Tapping it asks for confirmation in a
 * dialog, and the view model's specialLoading LiveData reports the result. createBinding verifies
 * the required views, and init fills the texts and sets the entry's visibility. setUpViews logs a
 * show event, wires the tap and observes the result.
 */
package com.telrenia.android.localnews.ui.settings

import localnews.api.UserCenter
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.analytics.BaseBindingActivity
import com.facebook.internal.GsonProvider
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.tencent.mmkv.MMKV
import app.databinding.AboutBinding
import ui.dialog.LoadingDialog
import ui.dialog.TitleButtonsDialog
import app.support.TermsOfServiceClick
import app.support.PrivacyPolicyClick
import app.support.Analytics
import app.support.GuidelinesOpener
import app.support.createLinkSpan
import app.support.setOnSafeClickListener
import app.support.showMessage
import app.support.showMessageResource
import app.home.viewmodel.MeViewModel

class AboutActivity : BaseBindingActivity<AboutBinding>() {
    /**
     * viewModels() scopes this to the activity, so the same instance survives configuration
     * changes and keeps feeding the observer set up in setUpViews.
     */
    val viewModel: MeViewModel by viewModels()

    companion object {
        const val INITIAL_FLAG = 0
    }

    // Inflates the layout and reports the first required child view that is missing
    override fun createBinding(root: ViewGroup?): AboutBinding {
        val view = layoutInflater.inflate(R.layout.activity_about, root, false)
        // id always holds the view about to be checked, so a failed lookup reports that view's
        // name; for example, a missing user_id leaves id at R.id.user_id.
        var id = R.id.app_icon
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.app_icon) != null) {
            id = R.id.app_name
            if (ViewBindings.findChildViewById<TextView>(view, R.id.app_name) != null) {
                id = R.id.privacy_service
                val privacyService = ViewBindings.findChildViewById<TextView>(view, R.id.privacy_service)
                if (privacyService != null) {
                    id = R.id.tv_del_account
                    val tvDelAccount = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_del_account)
                    if (tvDelAccount != null) {
                        id = R.id.user_id
                        val userId = ViewBindings.findChildViewById<TextView>(view, R.id.user_id)
                        if (userId != null) {
                            id = R.id.version
                            val version = ViewBindings.findChildViewById<TextView>(view, R.id.version)
                            if (version != null) {
                                // app_icon and app_name are only checked for presence, and the
                                // binding keeps just the four views the activity later uses.
                                return AboutBinding(view as ConstraintLayout, privacyService, tvDelAccount, userId, version)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun init() {
        setToolbarTitle(getString(R.string.App_MediaSource_AboutUs))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        binding.privacyService.let { view ->
            val privacyServiceText = getString(R.string.App_WelcomePrivatePolicy)
            val termServiceText = getString(R.string.App_WelcomeTermsOfService)
            val commentGuideText = getString(R.string.App_Comment_Guide)
            // App_About is a format string with three placeholders filled by the link phrases, so
            // each phrase's position is found afterwards by searching the result.
            val text = getString(R.string.App_About, privacyServiceText, termServiceText, commentGuideText)
            val spannableString = SpannableString(text)
            // indexOf returns the first match only, so a phrase that also appears earlier in the
            // surrounding text gets its link there.
            val privacyServiceStart = text.indexOf(privacyServiceText)
            val termServiceStart = text.indexOf(termServiceText)
            val commentGuideStart = text.indexOf(commentGuideText)
            // The movement method is set before the fallback check, so it is applied even when the
            // text ends up plain.
            view.movementMethod = LinkMovementMethod.getInstance()
            // If a translation drops or rewords any phrase, its index is -1; the text is then
            // shown without links, because setSpan would throw on a negative start.
            if (privacyServiceStart < 0 || termServiceStart < 0 || commentGuideStart < 0) {
                view.text = text
                return@let
            }
            val privacyServiceLink = createLinkSpan(this, PrivacyPolicyClick(this, true))
            val termServiceLink = createLinkSpan(this, TermsOfServiceClick(this, true))
            val commentGuideLink = createLinkSpan(this, GuidelinesOpener(this))
            // Each end offset is the start plus the phrase length, and SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps a link from extending over text inserted at its edges.
            spannableString.setSpan(privacyServiceLink, privacyServiceStart, privacyServiceStart + privacyServiceText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(termServiceLink, termServiceStart, termServiceStart + termServiceText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(commentGuideLink, commentGuideStart, commentGuideStart + commentGuideText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = spannableString
        }
        binding.version.text = "Version 1.3.2"
        val user = UserCenter.getUser()
        // With no signed-in user, userId keeps whatever text the layout gives it.
        if (user != null) {
            binding.userId.text = "UID ${user.id}"
        }

        // The try blocks are nested. A failed MMKV read leaves authJson empty and parsing still
        // runs, while a parse failure turns the whole expression into null.
        val authModel = try {
            var authJson = ""
            try {
                val storedJson = MMKV.defaultMMKV().decodeString("third_auth_key")
                if (storedJson != null) {
                    authJson = storedJson
                }
            } catch (e: Exception) {
                e.toString()
            }
            GsonProvider.getGson().fromJson(authJson, ThirdAuthModel::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }

        // Only a successfully parsed ThirdAuthModel makes the delete-account entry visible.
        if(authModel == null){
            binding.tvDelAccount.visibility = View.GONE
        }else{
            binding.tvDelAccount.visibility = View.VISIBLE
        }
    }
    var deleteDialog: LoadingDialog? = null
    override fun setUpViews() {
        Analytics.analyticsInstance.logEvent("Me_About_Show")
        // Opens a confirmation dialog. OK hands control to AboutDialogAction, which is built on
        // this activity, and cancel has no handler.
        binding.tvDelAccount.setOnSafeClickListener {
            TitleButtonsDialog(R.string.App_Delete_Account2, R.string.App_Delete_Account3, onOk = AboutDialogAction(this), onCancel = null)
                .showInternal(supportFragmentManager)
        }

        // Both outcomes call dismissAllowingStateLoss() on deleteDialog. On success the delete entry is also hidden, so
        // it cannot be tapped again.
        viewModel.specialLoading.observe(this) {
            if(it){
                showMessageResource(R.string.App_Delete_Account4)
                binding.tvDelAccount.visibility = View.GONE
                deleteDialog?.dismissAllowingStateLoss()
            }else{
                deleteDialog?.dismissAllowingStateLoss()
                showMessage(getString(R.string.App_Login_Sign_Out_Fail))
            }
        }
    }
}
