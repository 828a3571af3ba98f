/*
 * Holds one batting-and-bowling team pairing read from match JSON by Gson, using SerializedName
 * imported as c; missing keys stay null.
 */
package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

data class MatchTeamInfoItem(

	@field:c("battingTeamId")
	val battingTeamId: Int? = null,

	@field:c("battingTeamShortName")
	val battingTeamShortName: String? = null,

	@field:c("bowlingTeamId")
	val bowlingTeamId: Int? = null,

	@field:c("bowlingTeamShortName")
	val bowlingTeamShortName: String? = null
)
