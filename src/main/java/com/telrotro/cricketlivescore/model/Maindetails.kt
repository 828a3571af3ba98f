/*
 * Summary block nested under LiveScoreDetailModel.maindetail, giving per-innings scores, team
 * info, toss result, format, state and match id of one match.
 */
package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

/**
 * Gson matches JSON keys through the c annotations, not property names, so renaming a property
 * here leaves parsing unchanged.
 */
data class Maindetails(

    @field:c("inningsScoreList")
	val inningsScoreList: List<InningsScoreListItems>,

    @field:c("customStatus")
	val customStatus: String? = null,

    @field:c("tossResults")
	val tossResults: TossResults? = null,

    @field:c("isMatchNotCovered")
	val isMatchNotCovered: Boolean? = null,

    @field:c("highlightedTeamId")
	val highlightedTeamId: Int? = null,

    @field:c("matchFormat")
	val matchFormat: String? = null,

    @field:c("state")
	val state: String? = null,

    @field:c("matchId")
	val matchId: Int? = null,

    @field:c("matchTeamInfo")
	val matchTeamInfo: List<MatchTeamInfoItem>
)
