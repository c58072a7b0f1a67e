/*
 * Holds one vote tally that Gson deserializes by mapping snake_case JSON keys onto fields. The
 * counts are Long, and both percentages are kept as strings.
 */
package com.telrenia.android.localnews.model.election

import com.google.gson.annotations.SerializedName

class Vote(
    @field:SerializedName("votes")
    val votes: Long,
    @field:SerializedName("public_votes")
    val publicVotes: Long,
    @field:SerializedName("public_votes_percentage")
    val publicVotesPercentage: String,
    @field:SerializedName("need_votes")
    val needVotes: Long,
    @field:SerializedName("votes_percentage")
    val votesPercentage: String
)
