package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.election.ElectionCandidate

/** Two candidates set against each other under a title. */
data class CandidateH2hResp(val title: String? = "", val list: List<ElectionCandidate>? = null)
