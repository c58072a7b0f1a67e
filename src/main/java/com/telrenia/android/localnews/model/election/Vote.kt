package com.telrenia.android.localnews.model.election

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Percentages stay as strings as received; counts are Long.
 */
class Vote(
    @field:JsonKey("votes")
    val votes: Long,
    @field:JsonKey("public_votes")
    val publicVotes: Long,
    @field:JsonKey("public_votes_percentage")
    val publicVotesPercentage: String,
    @field:JsonKey("need_votes")
    val needVotes: Long,
    @field:JsonKey("votes_percentage")
    val votesPercentage: String
)
