/*
 * Keeps an EmptyStateView's clear icon and search button in step with its input text. Only
 * afterTextChanged does anything; the other two callbacks are empty.
 */
package app.image.transform

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class ClearButtonWatcher(private val owner: EmptyStateView) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // A null Editable leaves both views as they are.
        if (s == null) {
            return
        } else if (s.isEmpty()) {
            owner.binding.icClose.visibility = View.GONE
            owner.binding.searchButton.isEnabled = false
        } else {
            owner.binding.icClose.visibility = View.VISIBLE
            owner.binding.searchButton.isEnabled = true
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
