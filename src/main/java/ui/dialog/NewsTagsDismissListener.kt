/*
 * On dismiss, compares the dialog's newTags against oldTags by id on an IO coroutine. For each
 * matched pair whose follow flags differ, it builds a FollowCityListItem from the old entry,
 * stamped with the current time. The item goes into the add or delete list according to the old
 * entry's follow flag. Both lists are sent to FollowCityRepository in a single call, and only if
 * either is non-empty. The dialog's lists are read in place, not copied.
 */
package ui.dialog

import app.base.Dismissible
import repository.FollowCityRepository
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewsTagsDismissListener(private val dialog: NewsTagsDialogFragment) : Dismissible {

    override fun dismiss() {
        // A fresh CoroutineScope is not tied to the dialog's lifecycle, so the sync carries on
        // after the dialog is gone.
        CoroutineScope(Dispatchers.IO).launch {
            dialog.oldTags.toString()

            dialog.newTags.toString()

            val newTags = ArrayList<FollowCityListItem>()
            val deleteTags = ArrayList<FollowCityListItem>()
            // Nested scan: a new tag with no id in oldTags is skipped, and a matched pair with
            // equal follow flags adds nothing.
            for (item1 in dialog.newTags) {
                for (item2 in dialog.oldTags) {
                    if (item1.id == item2.id) {
                        if (item1.follow != item2.follow) {
                            // Example: old follow=true and new follow=false puts the item in
                            // newTags; old false and new true puts it in deleteTags.
                            if (item2.follow) {
                                newTags.add(
                                    FollowCityListItem(
                                        item2.id,
                                        item2.name,
                                        item2.names,
                                        System.currentTimeMillis()
                                    )
                                )
                            } else {
                                deleteTags.add(
                                    FollowCityListItem(
                                        item2.id,
                                        item2.name,
                                        item2.names,
                                        System.currentTimeMillis()
                                    )
                                )
                            }
                        }
                        // Stops at the first old entry with the same id, so later duplicates in
                        // oldTags are never compared.
                        break
                    }
                }
            }

            newTags.toString()

            deleteTags.toString()

            // Skips the repository call when no follow state changed.
            if (newTags.isNotEmpty() || deleteTags.isNotEmpty()) {
                FollowCityRepository.updateFollowCities(newTags, deleteTags)
            }
        }
    }
}
