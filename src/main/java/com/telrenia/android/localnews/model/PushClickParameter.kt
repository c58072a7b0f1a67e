/*
 * Parcelable bundle of push click data, written and read by hand. The constructor takes from,
 * type, index, jumpPage and id as plain parameters and stores them under other names.
 * writeToParcel writes the fields in exactly the order that createFromParcel passes them back to
 * the constructor.
 */
package com.telrenia.android.localnews.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What a push notification hands to NotifySplashActivity under "intent_param_click". The push
 * builders pass the notice id first (as `from`: 10005, 10007, 10008…) and the route code second
 * (as `type`: 11, 24, 27…), which NotifySplashActivity and MainActivity read as [from]; the
 * action is `index` and the news row id `id`.
 */
class PushClickParameter(
    from: Int = 0,
    type: Int = 0,
    index: Int = 0,
    val eventFun: String? = "",
    val noticeType: String? = "",
    val pushId: String? = "",
    jumpPage: String? = "",
    val objType: Int = 0,
    val newsId: Long = 0L,
    val resId: Int = 0,
    id: Long = 0L,
    val eventId: String? = null,
    val mediaId: String? = null,
    val recommendType: String? = null,
    val stateName: String? = null,
    val cityName: String? = null,
    val iso: String? = null,
    val fromClick: Boolean = false,
    val isFullScreenPush: Boolean = false,
    val fromFcm: Boolean = false,
) : Parcelable {
    /**
     * Renaming step: the constructor's from becomes noticeId and type becomes from, so
     * PushClickParameter(5, 11, 2) has noticeId 5, from 11 and action 2.
     */
    val noticeId: Int = from
    val from: Int = type
    val action: Int = index
    val jumpPape: String? = jumpPage
    val autoId: Long = id

    /**
     * The order here must match the positional reads in createFromParcel. With 5, 11 and 2 written
     * first, they reach the from, type and index parameters again, so noticeId, from and action
     * survive the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(noticeId)
        dest.writeInt(from)
        dest.writeInt(action)
        dest.writeString(eventFun)
        dest.writeString(noticeType)
        dest.writeString(pushId)
        dest.writeString(jumpPape)
        dest.writeInt(objType)
        dest.writeLong(newsId)
        dest.writeInt(resId)
        dest.writeLong(autoId)
        dest.writeString(eventId)
        dest.writeString(mediaId)
        dest.writeString(recommendType)
        dest.writeString(stateName)
        dest.writeString(cityName)
        dest.writeString(iso)
        // Booleans are written as 1 or 0 and read back with == 1.
        dest.writeInt(if (fromClick) 1 else 0)
        dest.writeInt(if (isFullScreenPush) 1 else 0)
        dest.writeInt(if (fromFcm) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the outer class exposes the static CREATOR field that the Android
     * Parcelable mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<PushClickParameter> {
        override fun createFromParcel(source: Parcel): PushClickParameter = PushClickParameter(
            source.readInt(), source.readInt(), source.readInt(), source.readString(), source.readString(),
            source.readString(), source.readString(), source.readInt(), source.readLong(), source.readInt(),
            source.readLong(), source.readString(), source.readString(), source.readString(), source.readString(),
            source.readString(), source.readString(), source.readInt() == 1, source.readInt() == 1, source.readInt() == 1
        )

        override fun newArray(size: Int): Array<PushClickParameter?> = arrayOfNulls(size)
    }
}
