package app.support

import com.localnews.android.telrenia.kr.R

object AvatarUtils {
    private val avatarBgs = intArrayOf(
        R.drawable.bg_avatar_1,
        R.drawable.bg_avatar_2,
        R.drawable.bg_avatar_3,
        R.drawable.bg_avatar_4,
    )

    /** Round avatar background for a user without a picture; the same user always gets the same one. */
    fun getAvatarBg(userId: Long): Int = avatarBgs[(userId % avatarBgs.size).toInt().let { if (it < 0) -it else it }]
}

/** [AvatarUtils.getAvatarBg] for this user id. */
fun Long.avatarBackground(): Int = AvatarUtils.getAvatarBg(this)
