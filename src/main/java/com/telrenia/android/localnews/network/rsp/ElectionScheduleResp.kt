/*
 * Lists election schedule entries, with an empty list as the default.
 */
package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.election.ElectionSchedule

data class ElectionScheduleResp(val list: List<ElectionSchedule> = emptyList())
