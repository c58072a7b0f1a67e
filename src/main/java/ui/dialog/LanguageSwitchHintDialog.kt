/*
 * Shows a hint, at most while a stored MMKV flag is unset, telling the user the app can be
 * switched to the device's language. show reads the flag and returns without showing if it is set;
 * otherwise it stores the flag first and then shows the dialog. initView builds the hint text with
 * the system language name and styles its trailing part. initData wires the hint text to open
 * SelectLanguageActivity and the close button to dismiss.
 */
package ui.dialog

import android.content.Intent
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseDialogFragment
import app.databinding.LanguageHintBinding
import app.support.Analytics
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.settings.SelectLanguageActivity
import com.tencent.mmkv.MMKV

class LanguageSwitchHintDialog : BaseDialogFragment<ViewBinding>() {
    companion object {
        private const val HINT_SHOWED_KEY = "showed_hint_switch_language"
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // If reading the flag throws, the exception is swallowed and the dialog is treated as
            // not yet shown.
            val showed = MMKV.defaultMMKV().decodeBool(HINT_SHOWED_KEY, false)
            if (showed) return
        } catch (e: Exception) {
            e.toString()
        }
        try {
            // The flag is written before super.show, so the hint counts as shown even if showing
            // fails afterwards.
            MMKV.defaultMMKV().encode(HINT_SHOWED_KEY, true)
        } catch (e: Exception) {
            e.toString()
        }
        super.show(manager, tag)
    }

    override fun createBinding(): ViewBinding {
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_hint_switch_language, null, false)
        // i names the view being looked up. The title view must exist, but it is not kept in the
        // binding.
        var i: Int = R.id.action_close
        val actionClose = ViewBindings.findChildViewById<LinearLayout>(view, R.id.action_close)

        if (actionClose != null) {
            val root = view as ConstraintLayout
            i = R.id.hint_content
            val hintContent = ViewBindings.findChildViewById<TextView>(view, R.id.hint_content)

            if (hintContent != null) {
                i = R.id.title
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)

                if (title != null) {
                    return LanguageHintBinding(
                        root,
                        actionClose,
                        hintContent,
                    )
                }
            }
        }

        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(i)
            )
        )
    }

    override fun initView() {
        Analytics.logEvent("Language_ChangePop_Show")

        (binding as LanguageHintBinding?)?.run {
            // Uses the device-wide locale rather than the app's own configuration.
            // getDisplayLanguage(systemLanguage) names that language in itself, so a German locale
            // gives Deutsch.
            val systemLanguage = Resources.getSystem().configuration.locales.get(0)
            val content = getString(
                R.string.App_Hint_Switch_Language_Content,
                systemLanguage.getDisplayLanguage(systemLanguage)
            ) + " "
            val contentAdd = content + getString(R.string.App_Hint_Switch_Language_Content1)
            // Underline and colour cover only the appended second string. If content is 20
            // characters and contentAdd is 30, both spans run from index 20 to 30.
            SpannableString(contentAdd).apply {
                setSpan(
                    UnderlineSpan(),
                    content.length,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                root.context.let { context ->
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.c5
                            )
                        ),
                        content.length,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }.also {
                hintContent.text = it
            }
        }
    }

    override fun initData() {
        (binding as LanguageHintBinding?)?.run {
            hintContent.setOnSafeClickListener {
                Analytics.logEvent("Language_ChangePop_Click")
                startActivity(Intent(context, SelectLanguageActivity::class.java))
                // Dismisses right after starting the activity so the hint is not left open behind
                // it.
                dismissDialog()
            }
            actionClose.setOnSafeClickListener {
                dismissDialog()
            }
        }
    }
}
