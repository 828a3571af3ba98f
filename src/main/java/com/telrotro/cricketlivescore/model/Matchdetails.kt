/*
 * Describes one match as Gson parses it from JSON, joining innings scores, team pairings, toss
 * result, format, state and status text.
 */
package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

data class Matchdetails(

	@field:c("inningsScoreList")
	val inningsScoreList: List<InningsScoreListItem>,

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
