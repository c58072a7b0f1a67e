/*
 * Replaces the album adapter's paths with the given triples, sets that adapter on the album list
 * and redraws every row.
 */
package com.telrenia.android.localnews.ui.selectpic

import android.net.Uri

class LoadImageContinuation(val activity: SelectPicActivity, private val pathList: List<Triple<String, Uri, Int>>) {

    fun execute() {
        activity.binding.listAlbum.adapter = activity.albumAdapter
        activity.albumAdapter.paths.clear()
        activity.albumAdapter.paths.addAll(pathList)
        activity.albumAdapter.notifyDataSetChanged()
    }
}
