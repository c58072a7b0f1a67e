/*
 * Shows an app-update prompt. createBinding inflates the layout and requires its child views,
 * initView fetches version data and fills those views, and initData wires the "next time" action
 * that closes the dialog. initView runs the request in the view's lifecycle scope on the IO
 * dispatcher and keeps the fetched notes in updateContent. It then switches to the main thread to
 * set the texts and hook up the install button. Tapping install only posts a fragment result and
 * does not close the dialog.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseDialogFragment
import app.databinding.InstallDialogBinding
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import localnews.api.UserSingleton

class InstallDialogFragment : BaseDialogFragment<ViewBinding>() {
    /**
     * Release notes from the latest version check; it stays empty until a response arrives, and a
     * missing info or content also leaves it empty.
     */
    var updateContent = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogThemeStatus)
    }

    override fun createBinding(): ViewBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_news_install, null, false)
        // Look up each required child in turn; the id of the first missing one is reported
        var id = R.id.action_install
        val actionInstall = ViewBindings.findChildViewById<TextView>(view, id)
        if (actionInstall != null) {
            id = R.id.action_next_time
            val actionNextTime = ViewBindings.findChildViewById<LinearLayout>(view, id)
            if (actionNextTime != null) {
                id = R.id.app
                // The app icon and new_version views must exist but are not kept in the binding.
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                    id = R.id.new_version
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.update_items
                        val updateItems = ViewBindings.findChildViewById<TextView>(view, id)
                        if (updateItems != null) {
                            id = R.id.version_name
                            val versionName = ViewBindings.findChildViewById<TextView>(view, id)
                            if (versionName != null) {
                                // The cast throws ClassCastException if the layout root is not a
                                // ConstraintLayout.
                                return InstallDialogBinding(
                                    view as ConstraintLayout,
                                    actionInstall,
                                    actionNextTime,
                                    updateItems,
                                    versionName
                                )
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that failed; for example, when update_items is missing, the
        // message names update_items rather than version_name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        val task = UserSingleton.requestFlow {
            UserSingleton.api.checkAppVersion()
        }

        // The work is tied to the view lifecycle, so it is cancelled when the dialog's view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                var version = ""

                UserSingleton.collectFlow(task) {
                    updateContent = it.info?.content ?: ""
                    version = it.info?.version ?: ""
                }

                // View fields may only be touched on the main thread, and the null-safe cast skips
                // the update when binding is null.
                withContext(Dispatchers.Main) {
                    (binding as InstallDialogBinding?)?.run {
                        updateItems.text = updateContent
                        versionName.text = version
                        actionInstall.setOnSafeClickListener {
                            // This signals whoever listens under this key, passing an empty
                            // Bundle, and leaves the dialog open.
                            setFragmentResult("install_dialog_request_key", Bundle())
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        (binding as InstallDialogBinding?)?.run {
            actionNextTime.setOnSafeClickListener {
                dismissDialog()
            }
        }
    }
}
