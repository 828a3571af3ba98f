/*
 * Matches MatchTeamInfoItem field for field with the same JSON keys, so either class can parse the
 * same team-pairing object.
 */
package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

data class MatchTeamInfoItems(

	@field:c("battingTeamId")
	val battingTeamId: Int? = null,

	@field:c("battingTeamShortName")
	val battingTeamShortName: String? = null,

	@field:c("bowlingTeamId")
	val bowlingTeamId: Int? = null,

	@field:c("bowlingTeamShortName")
	val bowlingTeamShortName: String? = null
)
