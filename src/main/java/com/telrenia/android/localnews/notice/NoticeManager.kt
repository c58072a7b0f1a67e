package com.telrenia.android.localnews.notice

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ParagraphModel

/**
 * Drives the "allow notifications" row of a list: opens the app's notification settings and,
 * when the host comes back from them, drops the row once notifications are on and refreshes.
 */
class NoticeManager<T : Any>(
    val host: Fragment,
    val listAdapter: ListAdapter<T, *>?,
    val place: String,
    val onRefresh: () -> Unit,
) : DefaultLifecycleObserver {

    /** Finds the notice row and its switch among the list's view holders. */
    interface IViewHolder<T> {
        val itemView: android.view.View
        val itemId: String?
    }

    interface ChildViewProvider<T> {
        fun findChildView(viewHolder: IViewHolder<T>): android.view.View?
        fun findContainerView(viewHolder: IViewHolder<T>): android.view.View?
        fun isVisible(viewHolder: IViewHolder<T>): Boolean
    }

    var childViewProvider: ChildViewProvider<T>? = null

    constructor(host: Fragment, listAdapter: ListAdapter<T, *>?, place: String, provider: ChildViewProvider<T>) :
        this(host, listAdapter, place, {}) {
        childViewProvider = provider
    }

    private var openedSettings = false

    init {
        host.lifecycle.addObserver(this)
    }

    fun handleClick() {
        val context = host.context ?: return
        val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }
        openedSettings = true
        host.startActivity(intent)
    }

    fun hide() {
        val adapter = listAdapter ?: return
        val list = adapter.currentList.filterNot {
            it is NewsModel.HintNoticeItem || it is ParagraphModel.RecommendNewsNotice
        }
        if (list.size != adapter.currentList.size) {
            adapter.submitList(list)
        }
    }

    fun refresh() {
        onRefresh()
    }

    override fun onResume(owner: LifecycleOwner) {
        if (!openedSettings) return
        openedSettings = false
        val manager = host.context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        if (manager?.areNotificationsEnabled() == true) {
            hide()
        }
        refresh()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}
