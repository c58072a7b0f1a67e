package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.election.ElectionCandidateDetail

/** The reply of /api/election/usa/people/detail is the candidate's profile itself. */
typealias CandidateDetailResp = ElectionCandidateDetail
