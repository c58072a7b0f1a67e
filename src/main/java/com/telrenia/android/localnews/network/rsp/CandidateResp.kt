/*
 * Wraps a nullable list of election candidates returned by the server.
 */
package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.election.ElectionCandidate

data class CandidateResp(val list: List<ElectionCandidate>? = null)
