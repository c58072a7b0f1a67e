/*
 * Collects a region, city and code from three text fields and hands the trimmed values to
 * `onSubmit`. `createBinding` inflates the layout and verifies its required children. `initView`
 * and a `TextWatcher` then keep the submit button enabled only while the city field has text.
 * `initData` wires the submit, close and text-change handlers. `showInternal` logs a show event
 * and clears all three fields. A submit with a blank trimmed city does nothing, so the dialog
 * stays open.
 */
package ui.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.base.BaseDialogFragment
import app.databinding.DialogSearchCityNoFindBinding
import app.support.Analytics
import app.support.setOnSafeClickListener
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R

class CityNotFoundDialog : BaseDialogFragment<DialogSearchCityNoFindBinding>() {

    /**
     * Receives admin, city and code in that order, each trimmed; admin and code may be empty. If
     * this is null, a valid submit still clears the fields and dismisses.
     */
    var onSubmit: ((String, String, String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `setStyle` has to run in `onCreate`, before the dialog object is created, or the theme
        // is not applied.
        setStyle(STYLE_NORMAL, R.style.DialogThemeStatus)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resizes the window when the soft keyboard opens, so the fields and submit button can
        // stay visible instead of being covered.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun createBinding(): DialogSearchCityNoFindBinding {
        // Inflated with no parent. The root must be a `ConstraintLayout`, because the binding
        // constructor below casts it.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_search_city_no_find, null, false)
        // Required children are checked in order; the first missing one is reported
        var id = R.id.action_close
        val actionClose = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.action_close)
        if (actionClose != null) {
            id = R.id.et_admin
            val etAdmin = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.et_admin)
            if (etAdmin != null) {
                id = R.id.et_city
                val etCity = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.et_city)
                if (etCity != null) {
                    id = R.id.et_code
                    val etCode = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.et_code)
                    if (etCode != null) {
                        id = R.id.tv_submit
                        val tvSubmit = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_submit)
                        if (tvSubmit != null) {
                            id = R.id.tv_title_tip
                            // `tv_title_tip` must exist for the checks to pass, but the binding
                            // does not keep a reference to it.
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title_tip) != null) {
                                return DialogSearchCityNoFindBinding(
                                    view as ConstraintLayout,
                                    actionClose,
                                    etAdmin,
                                    etCity,
                                    etCode,
                                    tvSubmit
                                )
                            }
                        }
                    }
                }
            }
        }
        // `id` still holds the last ID tried. For example, if `et_city` is absent, `id` is
        // `R.id.et_city` and the message names that entry.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        binding?.let {
            // Sets the starting state to match the watcher's rule: a null or zero-length city text
            // leaves the button disabled.
            it.tvSubmit.isEnabled = (it.etCity.text?.length ?: 0) > 0
        }
    }

    override fun initData() {
        binding?.apply {
            // The listener receives both the binding, to read the fields, and the dialog, to reach
            // `onSubmit` and call `dismiss`.
            tvSubmit.setOnSafeClickListener(SubmitClickListener(this, this@CityNotFoundDialog))
            etCity.addTextChangedListener(CityTextWatcher(this))
            actionClose.setOnSafeClickListener {
                dismiss()
            }
        }
    }

    private class CityTextWatcher(private val binding: DialogSearchCityNoFindBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Length counts whitespace, so "  " enables the button. That text trims to empty on
            // submit, though, so the click is ignored.
            binding.tvSubmit.isEnabled = (s?.length ?: 0) > 0
        }
    }

    override fun showInternal(fragmentManager: FragmentManager) {
        super.showInternal(fragmentManager)
        // The event is logged on every call, even if the dialog was shown before.
        Analytics.logEvent("Nocity-Show", "style", "Dialoge")
        // If no binding exists yet, the safe calls skip the clearing.
        binding?.etAdmin?.setText("")
        binding?.etCity?.setText("")
        binding?.etCode?.setText("")
    }

    /**
     * Implements `(View) -> Unit` directly, so an instance can be passed wherever a click lambda
     * is expected.
     */
    private class SubmitClickListener(
        private val binding: DialogSearchCityNoFindBinding,
        private val dialog: CityNotFoundDialog
    ): (View) -> Unit {
        override fun invoke(view: View) {
            // Logged on every click, including clicks ignored because the city is blank.
            Analytics.logEvent("Citynofind_Feedback_Submit_Click")
            val admin = binding.etAdmin.text?.toString()?.trim().orEmpty()
            val city = binding.etCity.text?.toString()?.trim().orEmpty()
            val code = binding.etCode.text?.toString()?.trim().orEmpty()
            // For example, admin " North ", city " Lyon " and code "" give ("North", "Lyon", "").
            // A city of "   " trims to empty, and nothing happens.
            if (city.isNotEmpty()) {
                dialog.onSubmit?.invoke(admin, city, code)
                // The fields are cleared before dismissing, so the text is not carried into a
                // later showing.
                binding.etAdmin.setText("")
                binding.etCity.setText("")
                binding.etCode.setText("")
                dialog.dismiss()
            }
        }
    }

}
