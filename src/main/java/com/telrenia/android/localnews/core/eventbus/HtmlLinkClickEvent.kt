/*
 * Event for a clicked news-body link, able to travel inside a Parcel.
 */
package com.telrenia.android.localnews.core.eventbus

import android.os.Parcel
import android.os.Parcelable

/** Parcelable so the detail screen can hand it on as an intent extra. */
class HtmlLinkClickEvent(val url: String, val newsId: Long, val linkType: HtmlLinkEnum) : Parcelable {
    /**
     * Writes url, newsId, then the enum's ordinal; createFromParcel must read back in this same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeLong(newsId)
        dest.writeInt(linkType.ordinal)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HtmlLinkClickEvent> {
        /**
         * A null url reads back as empty; the ordinal indexes HtmlLinkEnum.values(), so reordering
         * that enum changes what parcelled values mean.
         */
        override fun createFromParcel(source: Parcel): HtmlLinkClickEvent =
            HtmlLinkClickEvent(source.readString().orEmpty(), source.readLong(), HtmlLinkEnum.values()[source.readInt()])

        override fun newArray(size: Int): Array<HtmlLinkClickEvent?> = arrayOfNulls(size)
    }
}
