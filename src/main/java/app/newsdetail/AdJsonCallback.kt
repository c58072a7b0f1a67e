/*
 * Reads the ad slot list that the page returns for an ad query and applies it to the holder's web
 * view. In insert mode it adds a slot view for each entry. Otherwise it moves existing slot views
 * whose slot matches an entry. Parse failures are logged with context keys instead of being
 * thrown.
 */
package app.newsdetail

import android.text.TextUtils
import android.webkit.ValueCallback
import app.image.transform.SlotAdView
import app.support.AppLogger
import app.support.dpToPx
import crash.Logger
import localnews.api.UserCenter
import org.json.JSONArray

class AdJsonCallback(private val holder : NewsAdHolder, private val insertMode:Boolean) : ValueCallback<String> {
    override fun onReceiveValue(s:String?) {
        val holder     = this.holder
        val insertMode = this.insertMode
        val json       = s
        val adSize     = this.holder.adAspectHeight
        // Results of two characters or fewer, or the script values null and undefined, are treated
        // as having no slots, so nothing changes.
        if (json==null||TextUtils.isEmpty(json)||json.length<=2
            ||json.trim()=="null"||json.trim()=="undefined") {
            return
        }
        try {
            // evaluateJavascript returns a JSON-encoded string, so the outer quotes are cut off
            // and every backslash is removed. For example, "[{\"id\":...}]" becomes [{"id":...}].
            val safeJson = json.subSequence(1,json.length-1).toString().replace("\\","")
            val adArr = JSONArray(safeJson)
            for (i in 0 until adArr.length()) {
                val obj = adArr.getJSONObject(i)
                val slot = obj.getString("id")
                // top is in dp and becomes pixels for translationY. An entry without id or top
                // throws into the catch, and any entries before it stay applied.
                val height = obj.getInt("top")
                if (insertMode) {
                    // Insert mode adds a new view for every entry without looking for an existing
                    // view that has the same slot.
                    val adView = SlotAdView(holder.context, slot)
                    adView.translationY = height.toFloat().dpToPx()
                    holder.binding.webView.addView(adView)
                } else {
                    // Reposition mode only moves views that are already present. Entries with no
                    // matching view are skipped, and every view with a matching slot is moved.
                    for (j in 0 until holder.binding.webView.childCount) {
                        if (holder.binding.webView.getChildAt(j) is SlotAdView &&
                            (holder.binding.webView.getChildAt(j) as SlotAdView).slot==slot) {
                            if (holder.binding.webView.getChildAt(j).translationY!=height.toFloat().dpToPx()) {
                                holder.binding.webView.getChildAt(j).translationY = height.toFloat().dpToPx()
                            } else {
                                holder.binding.webView.getChildAt(j).translationY
                                height.toFloat().dpToPx()
                            }
                        }
                    }
                }
            }
        } catch (e:Throwable) {
            // The user key falls back to an empty string when UserCenter.user is null.
            Logger.getInstance().setCustomKey("User", UserCenter.user?.toString() ?: "")
            Logger.getInstance().setCustomKey("newsId", holder.lastUpdate.toString())
            Logger.getInstance().setCustomKey("json", json)
            AppLogger.logError("NewsHtml queryAdElement fill ad element",e)
            e.message
        }
    }
}
