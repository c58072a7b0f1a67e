/*
 * Turns timestamps into the app's date strings and counts calendar days since install or since a
 * first recorded use. Those start times are kept in the default MMKV store. Month and weekday
 * names come from string resources picked by Calendar fields. Day counts run from a start time to
 * 23:59:59 of the current local day. getFirstInstallTime needs NewsApplication to be running for
 * its context, and it caches its result in memory. Most members at the end only forward to the
 * main functions.
 */
package app.support

import android.content.Context
import android.content.pm.PackageManager
import android.text.format.DateFormat
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max

/**
 * Date formatting and day-count helpers. "KR" below is the country code this build is made for.
 */
object DateFormatter {
  /**
   * In-memory cache. Null or 0 means it has not been loaded yet, so the next call reads the stored
   * value again.
   */
  private var firstInstallTime: Long? = null

  fun getFirstInstallTime(): Long {
    if (null == firstInstallTime || 0L == firstInstallTime) {
      val context = NewsApplication.getApp().applicationContext
      var installTime: Long? = try {
        // Gives 0 when the key is absent. The catch also maps a read failure to 0, which sends the
        // code to the package-manager fallback.
        MMKV.defaultMMKV().decodeLong("appfirstinstalltime")
      } catch (e: Exception) {
        e.toString()
        0L
      }

      // No stored value, so the time is taken from the package info. If that lookup throws, -1 is
      // cached and persisted instead. Because -1 is not 0, later calls return -1 and do not retry
      // the lookup.
      if (0L == installTime) {
        // Stays -1 when the package info cannot be read
        installTime = -1L
        try {
          val packageManager = context.packageManager
          val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
          installTime = packageInfo.firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
          e.printStackTrace()
        } catch (e: Throwable) {
          e.printStackTrace()
        }
        firstInstallTime = installTime
        installTime?.let {
          try {
            MMKV.defaultMMKV().encode("appfirstinstalltime", it)
          } catch (e: Exception) {
            e.toString()
          }
        }

      } else {
        firstInstallTime = installTime
      }
    }
    // firstInstallTime is assigned on both branches inside the block, so it is non-null here.
    return firstInstallTime!!
  }

  /**
   * Sunday comes first so that Calendar.DAY_OF_WEEK minus 1 (1 to 7 becomes 0 to 6) indexes this
   * array directly.
   */
  private val weekFullNames =
    arrayOf(
      R.string.App_Date_Sunday,
      R.string.App_Date_Monday,
      R.string.App_Date_Tuesday,
      R.string.App_Date_Wednesday,
      R.string.App_Date_Thursday,
      R.string.App_Date_Friday,
      R.string.App_Date_Saturday,
    )
  val weekShortNames =
    arrayOf(
      R.string.App_Sun,
      R.string.App_Mon,
      R.string.App_Tues,
      R.string.App_Wed,
      R.string.App_Thur,
      R.string.App_Fri,
      R.string.App_Sat,
    )
  /**
   * January comes first, matching the "MM" value minus 1 used in getMonthRes.
   */
  private val monthShortNames =
    arrayOf(
      R.string.App_Jan,
      R.string.App_Feb,
      R.string.App_Mar,
      R.string.App_Apr,
      R.string.App_May,
      R.string.App_Jun,
      R.string.App_Jul,
      R.string.App_Aug,
      R.string.App_Sept,
      R.string.App_Oct,
      R.string.App_Nov,
      R.string.App_Dec,
    )

  /**
   * The when tests a fixed "KR", so it always reaches the else branch and returns Locale.ENGLISH.
   * The patterns used with it are numeric.
   */
  private fun getLocale(): Locale {
    return when ("KR") {
      "JP" -> {
        Locale.JAPANESE
      }
      else -> {
        Locale.ENGLISH
      }
    }
  }

  fun formatDateDashed(time: Long): String {
    val locale = Calendar.getInstance(getLocale())
    locale.timeInMillis = time
    return DateFormat.format("dd-MM-yyyy", locale).toString()
  }

  fun formatDateTime(time: Long): String {
    val locale = Calendar.getInstance(getLocale())
    locale.timeInMillis = time
    return DateFormat.format("yyyy-MM-dd HH:mm:ss", locale).toString()
  }

  /** Day of month, 1 ~ 31, without a leading zero */
  fun formatDayOfMonth(time: Long): String {
    val locale = Calendar.getInstance(getLocale())
    locale.timeInMillis = time
    val ret = DateFormat.format("dd", locale).toString()
    // Only "01" to "09" start with a zero, and each has just that one zero. So "05" becomes "5",
    // while "10" and "20" are returned unchanged.
    return if (ret.startsWith("0")) {
      ret.replace("0", "")
    } else {
      ret
    }
  }

  private fun getMonthRes(time: Long): Int {
    val locale = Calendar.getInstance(getLocale())
    locale.timeInMillis = time
    // "MM" gives 1 to 12, and the index becomes 0 to 11. For example, "03" gives 2, which is
    // App_Mar.
    val month = DateFormat.format("MM", locale).toString().toInt() - 1
    return monthShortNames[month]
  }

  /**
   * With "KR" the comparison is false, so the suffix is empty. The result is the month name, a
   * space, and the day without a leading zero.
   */
  fun formatMonthDay(context: Context, time: Long): String {
    val month = context.resources.getString(getMonthRes(time))
    return "$month ${formatDayOfMonth(time)}${
      if ("KR" == "JP") context.getString(R.string.App_Sun)
      else ""
    }"
  }

  fun formatFullDate(context: Context, time: Long): String {
    val month = context.resources.getString(getMonthRes(time))
    val dayOfMonth = "${formatDayOfMonth(time)}${
      if ("KR" == "JP") context.getString(R.string.App_Sun)
      else ""
    }"
    // This calendar uses the default locale, unlike the others. The 1 to 7 DAY_OF_WEEK value minus
    // 1 indexes weekShortNames.
    val locale = Calendar.getInstance()
    locale.timeInMillis = time
    val dayOfWeek = locale.get(Calendar.DAY_OF_WEEK)
    return "${
      NewsApplication.getApp().applicationContext.getString(weekShortNames[dayOfWeek - 1])
    } $month $dayOfMonth"
  }

  /**
   * The end point is today at 23:59:59 local time. Whole days are counted and 1 is added. A start
   * at 10:00 today is about 14 hours back, which gives 0 + 1 = 1. A start at 10:00 yesterday is
   * about 38 hours back, which gives 1 + 1 = 2.
   */
  fun daysSince(startTime: Long): Int {
    val endTime = Calendar.getInstance()
    endTime.time = Date()
    endTime[Calendar.HOUR_OF_DAY] = 23
    endTime[Calendar.MINUTE] = 59
    endTime[Calendar.SECOND] = 59

    return ((endTime.timeInMillis - startTime) / (24 * 60 * 60 * 1000)).toInt() + 1
  }

  /**
   * The first call, seen as a stored 0, records the current time under the key. Later calls count
   * days from that time with the same rule as daysSince, so the first day returns 1.
   */
  fun getPermissionGuideDays(): Int {
    val spKey = "permission_guide_first_day"
    var firstUse = try {
      MMKV.defaultMMKV().decodeLong(spKey)
    } catch (e: Exception) {
      e.toString()
      0L
    }

    if (firstUse == 0L) {
      firstUse = System.currentTimeMillis()
      try {
        MMKV.defaultMMKV().encode(spKey, firstUse)
      } catch (e: Exception) {
        e.toString()
      }
    }
    val endTime = Calendar.getInstance()
    endTime.time = Date()
    endTime[Calendar.HOUR_OF_DAY] = 23
    endTime[Calendar.MINUTE] = 59
    endTime[Calendar.SECOND] = 59

    return ((endTime.timeInMillis - firstUse) / (24 * 60 * 60 * 1000)).toInt() + 1
  }

  /**
   * Same day rule as daysSince, counted from getFirstInstallTime.
   */
  fun getDaysSinceInstall(): Int {
    val startTime = getFirstInstallTime()
    val endTime = Calendar.getInstance()
    endTime.time = Date()
    endTime[Calendar.HOUR_OF_DAY] = 23
    endTime[Calendar.MINUTE] = 59
    endTime[Calendar.SECOND] = 59

    return ((endTime.timeInMillis - startTime) / (24 * 60 * 60 * 1000)).toInt() + 1
  }

  /**
   * SimpleDateFormat here uses the default locale and default time zone.
   */
  fun formatDateDefaultZone(timestamp: Long): String {
    val sdf = SimpleDateFormat("dd-MM-yyyy")
    sdf.timeZone = TimeZone.getDefault()
    return sdf.format(timestamp)
  }

  fun formatToday(context: Context): String {
    val timestamp = System.currentTimeMillis()
    val month = context.resources.getString(getMonthRes(timestamp))
    val dayOfMonth = "${formatDayOfMonth(timestamp)}${
        when ("KR") {
            "JP" -> {
                context.getString(R.string.App_Sun)
            }

            "KR" -> {
                context.getString(R.string.App_Date_Sunday)
            }

            else -> ""
        }
    }"
    // With "KR" the second branch is taken. It gives month, then day plus the App_Date_Sunday text
    // chosen above, then today's weekday name in parentheses, with no spaces.
    return if ("KR" == "JP") {
      "$month$dayOfMonth(${getWeekdayName()})"
    } else if ("KR" == "KR") {
      "$month$dayOfMonth(${getWeekdayName()})"
    } else {
      "${getWeekdayName()}, $month $dayOfMonth"
    }
  }

  fun getSecondsSinceMidnight(): Long {
    val timestamp = System.currentTimeMillis()
    var sdf = SimpleDateFormat("yyyy-MM-dd")
    // Formatting and then parsing "yyyy-MM-dd" drops the time of day, which gives local midnight
    // today. For example, at 01:30:15 the result is 5415.
    val date = sdf.parse(sdf.format(timestamp))
    return (timestamp - date!!.time) / 1000 % (24 * 3600)
  }

  fun getWeekdayName(): String {
    val calendar = Calendar.getInstance()
    calendar.time = Date()
    // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday. max keeps the index from going below 0.
    val index = calendar[Calendar.DAY_OF_WEEK] - 1
    return NewsApplication.getApp().applicationContext.getString(weekFullNames[max(index, 0)])
  }

  /**
   * Two times count as the same day when the year and day-of-year match in the default time zone.
   */
  fun isSameDay(time1: Long, time2: Long): Boolean {
    val cal1 = Calendar.getInstance()
    cal1.timeInMillis = time1

    val cal2 = Calendar.getInstance()
    cal2.timeInMillis = time2

    return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
      cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR))
  }

  fun isToday(time: Long): Boolean {
    val today = Calendar.getInstance()

    val cal = Calendar.getInstance()
    cal.timeInMillis = time

    return (today.get(Calendar.YEAR) == cal.get(Calendar.YEAR) &&
      today.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR))
  }

  val instance get() = this
  val secondsSinceMidnight @JvmName("secondsSinceMidnightValue") get() = getSecondsSinceMidnight()
  fun secondOfDay() = getSecondsSinceMidnight()
  fun secondsOfDay() = getSecondsSinceMidnight()
  fun currentSecondOfDay() = getSecondsSinceMidnight()
  fun currentTimeOfDay() = getSecondsSinceMidnight()
  fun installDays() = getDaysSinceInstall()
  fun getInstallDays() = getDaysSinceInstall()
  /**
   * Calls getFirstInstallTime on the object passed in, not on this object.
   */
  fun installTime(helper: DateFormatter) = helper.getFirstInstallTime()
  fun monthNameRes(time: Long) = getMonthRes(time)
  fun formatDate(time: Long) = formatDateDashed(time)
  fun formatDayKey(time: Long) = formatDateDashed(time)
  fun dayKey(time: Long) = formatDateDashed(time)
  fun getDateString(time: Long) = formatDateDashed(time)
  fun getTimestampDateString(time: Long) = formatDateDashed(time)
  fun formatDisplayDate(context: Context, time: Long) = formatMonthDay(context, time)
}
