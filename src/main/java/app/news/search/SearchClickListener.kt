/*
 * Handles clicks for two screens, chosen by the type code. For type 0, target is a media search
 * fragment and the view's Boolean tag decides the action: true retries the search, false opens
 * wireless settings. Any other type treats target as a subject-selection binding and clears its
 * key field.
 */
package app.news.search

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.databinding.SelectSubjectBinding

class SearchClickListener(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = target as SearchMediasFragment
                val value = v.tag as Boolean
                if (value) {
                    fragment.networkErrorView?.visibility = View.GONE
                    fragment.viewModel.keywordFlow.value = fragment.searchKey
                } else {
                    fragment.settingsOpened = true
                    val context = fragment.requireContext()
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    // resolveActivity checks that some screen handles this settings action;
                    // without the check startActivity would throw ActivityNotFoundException on
                    // devices lacking one.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
            }
            else -> {
                val binding = target as SelectSubjectBinding
                val etKey = binding.etKey
                if (etKey.text.isNotEmpty()) {
                    etKey.text = null
                }
            }
        }
    }
}
