/*
 * Hosts a font gear picker dialog: its binding is built by hand from the inflated layout, then the
 * stored gear is read from MMKV and shown as selected in the picker view. Each newly picked gear
 * is saved back to MMKV under the same key and sent out as a fragment result so a listener can
 * apply it. Tapping the area outside the dialog body dismisses it.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.localnews.android.telrenia.kr.R
import app.base.BaseDialogFragment
import app.databinding.TypeFaceFontBinding
import app.image.transform.IndexSelectedListener
import app.support.setOnSafeClickListener
import com.telrenia.android.localnews.widget.TypeFaceFontView
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TypeFaceFontDialog : BaseDialogFragment<TypeFaceFontBinding>() {

    /**
     * Checks the required views in layout order and stops at the first one missing; dialog_body
     * and font_title must exist but are not kept in the binding.
     */
    override fun createBinding(): TypeFaceFontBinding {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_type_face_font, null, false)
        // Tracks the id being looked up so a missing view can be reported by name
        var id = R.id.body_outside
        val bodyOutside = ViewBindings.findChildViewById<View>(view, R.id.body_outside)
        if (bodyOutside != null) {
            id = R.id.dialog_body
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.dialog_body) != null) {
                id = R.id.font_title
                if (ViewBindings.findChildViewById<TextView>(view, R.id.font_title) != null) {
                    id = R.id.type_face_view
                    val typeFaceView =
                        ViewBindings.findChildViewById<TypeFaceFontView>(view, R.id.type_face_view)
                    if (typeFaceView != null) {
                        return TypeFaceFontBinding(view as ConstraintLayout, bodyOutside, typeFaceView)
                    }
                }
            }
        }
        // id still holds the view that failed. For example, if font_title is absent, the message
        // names R.id.font_title.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        // The listener captures and updates this value. Starting at -1 means the first pick of any
        // real index is saved and sent, while picking the same index again does nothing.
        var lastFontGear = -1
        binding?.let { v ->
            activity?.lifecycleScope?.launch(Dispatchers.IO) {
                delay(100)
                // The MMKV read and the view update run on the main thread, after the 100 ms delay
                // spent on IO.
                withContext(Dispatchers.Main) {
                    // Falls back to 2 when the key is absent or MMKV throws.
                    val currentFontGear = try {
                        MMKV.defaultMMKV().decodeInt(
                            "news_content_font_gear",
                            2
                        )
                    } catch (ex: Exception) {
                        ex.toString()
                        2
                    }
                    v.typeFaceView.selectFont(currentFontGear, object : IndexSelectedListener {
                        override fun onSelected(index: Int) {
                            if (lastFontGear != index) {
                                lastFontGear = index

                                try {
                                    // A failed write is swallowed, so the result below is still
                                    // sent.
                                    MMKV.defaultMMKV().encode("news_content_font_gear", index)
                                } catch (ex: Exception) {
                                    ex.toString()
                                }

                                val data = Bundle()
                                data.putInt("type_font_gear", index)

                                // Receivers read the value under "type_font_gear", a different key
                                // from the MMKV one.
                                setFragmentResult(
                                    "typeface_font_request_key",
                                    data
                                )
                            }
                        }
                    })
                }
            }
        }
    }

    override fun initData() {
        binding?.let { v ->
            v.bodyOutside?.setOnSafeClickListener {
                dismiss()
            }
        }
    }
}
