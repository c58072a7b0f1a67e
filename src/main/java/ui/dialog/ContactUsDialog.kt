/*
 * Shows developer and email contact text, and on send opens an email app with a prepared subject
 * and a body describing the user, device and location. `createBinding` inflates and verifies the
 * layout. `initView` fills in the two text lines from format strings. `initData` wires the close
 * and send actions. The send action dismisses the dialog whether or not an email app was found;
 * when none is found, it shows a message instead.
 */
package ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BaseDialogFragment
import app.city.CityLocator
import app.databinding.DialogContactUsBinding
import app.support.setOnSafeClickListener
import app.support.showMessageResource
import localnews.api.UserCenter
import com.localnews.android.telrenia.kr.R

class ContactUsDialog : BaseDialogFragment<DialogContactUsBinding>() {

    override fun createBinding(): DialogContactUsBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_contact_us, null, false)
        // Required children are checked in order; the first missing one is reported
        var id = R.id.App_Score_Title
        // `App_Score_Title` and `rate_layout` must exist for the checks to pass, but the binding
        // keeps neither of them.
        if (ViewBindings.findChildViewById<TextView>(view, R.id.App_Score_Title) != null) {
            id = R.id.action_close
            val actionClose = ViewBindings.findChildViewById<LinearLayout>(view, R.id.action_close)
            if (actionClose != null) {
                id = R.id.action_send
                val actionSend = ViewBindings.findChildViewById<TextView>(view, R.id.action_send)
                if (actionSend != null) {
                    id = R.id.bottom_line
                    val bottomLine = ViewBindings.findChildViewById<View>(view, R.id.bottom_line)
                    if (bottomLine != null) {
                        id = R.id.developer
                        val developer = ViewBindings.findChildViewById<TextView>(view, R.id.developer)
                        if (developer != null) {
                            id = R.id.email
                            val email = ViewBindings.findChildViewById<TextView>(view, R.id.email)
                            if (email != null) {
                                id = R.id.rate_layout
                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.rate_layout) != null) {
                                    id = R.id.top_line
                                    val topLine = ViewBindings.findChildViewById<View>(view, R.id.top_line)
                                    if (topLine != null) {
                                        // The root view is cast to `ConstraintLayout`, so the
                                        // layout's root must be one.
                                        return DialogContactUsBinding(
                                            view as ConstraintLayout,
                                            actionClose,
                                            actionSend,
                                            bottomLine,
                                            developer,
                                            email,
                                            topLine
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the ID of the first missing child. For example, if `email` is absent, `id` is
        // `R.id.email` at this point.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        binding?.let {
            // `App_Developer` is a format string whose argument is the `App_DeveloperName` string.
            // The email line is built the same way from `App_EmailName`.
            it.developer.text = getString(R.string.App_Developer, getString(R.string.App_DeveloperName))
            it.email.text = getString(R.string.App_Email, getString(R.string.App_EmailName))
        }
    }

    override fun initData() {
        binding?.let {
            it.actionClose.setOnSafeClickListener {
                this.dismiss()
            }

            it.actionSend.setOnSafeClickListener {
                val ctx  = requireContext()
                // `ACTION_SENDTO` with a bare `mailto:` URI limits the resolved handlers to apps
                // that accept mailto links, which are usually email clients.
                val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // The subject format takes the app name as its argument.
                val subject = ctx.getString(R.string.App_Email_Subject, ctx.getString(R.string.App_Name))
                val content = ctx.getString(
                    R.string.App_Email_Content,
                    buildString {
                        append("User:")
                        // `getUser` is read separately here and again for `lastCountry` below.
                        append(UserCenter.getUser()?.id)
                        append(' ')
                        append(Build.BRAND)
                        append('_')
                        append(Build.MODEL)
                        append(" Android ")
                        append(Build.VERSION.RELEASE)
                        append(' ')
                        append(CityLocator.currentCity())
                        append(' ')
                        append(UserCenter.getUser()?.lastCountry)
                    }
                )
                // `EXTRA_EMAIL` expects an array of addresses, so the single recipient is wrapped
                // in an array.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(ctx.getString(R.string.App_EmailName)))
                emailIntent.putExtra(Intent.EXTRA_TEXT, content)
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)

                // Checking for a handler before starting the activity avoids the exception
                // `startActivity` throws when no app can take the intent.
                if (emailIntent.resolveActivity(ctx.packageManager) != null) {
                    ctx.startActivity(emailIntent)
                } else {
                    showMessageResource(R.string.App_NoUseEmail)
                }
                // Runs after either branch, so the dialog closes even when only the "no email app"
                // message was shown.
                this.dismiss()
            }
        }
    }

}
