/*
 * Orders status-bar notifications by post time, oldest first.
 */
package service.notification

import android.service.notification.StatusBarNotification

class PostTimeComparator : Comparator<StatusBarNotification> {
    override fun compare(o1: StatusBarNotification, o2: StatusBarNotification): Int {
        return compareValues(o1.postTime, o2.postTime)
    }
}
