/*
 * Callback whose target type depends on the interface used and on tag. For activity results, tag 1
 * calls g on a ReadMediaPermissionDialogFragment and other tags reload a NewsDetailFragment. The
 * ListenerSet event forwards a playback error, and the fragment result applies a font gear to a
 * NewsLinkActivity.
 */
package app.callbacks2

import android.os.Bundle

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener

import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity

import com.google.android.exoplayer2.PlaybackInfo
import media.PlayerControl
import mediautil.ListenerSet
import ui.dialog.ReadMediaPermissionDialogFragment

/**
 * Shared callback whose behaviour is selected by [tag].
 */
class ResultListener(
    val target: Any,
    val tag: Int,
) : ListenerSet.Event<Any?>, ActivityResultCallback<Any?>, FragmentResultListener {
    override fun onActivityResult(result: Any?) {
        when (tag) {
            1 -> (target as ReadMediaPermissionDialogFragment).g()
            else -> (target as NewsDetailFragment).reload()
        }
    }

    /**
     * Target is the PlaybackInfo whose playbackError is passed to the listener being invoked.
     */
    override fun invoke(`object`: Any?) {
        (`object` as PlayerControl.Listener).onPlayerError((target as PlaybackInfo).playbackError)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val vh = this.target as NewsLinkActivity
        // Only the typeface key is handled. After the gear is applied, any stored result for that
        // key is cleared.
        if ("typeface_font_request_key" == requestKey) {
            vh.applyFontGear(result.getInt("type_font_gear"))
            vh.supportFragmentManager.clearFragmentResult("typeface_font_request_key")
        }
    }
}
