package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

/**
 * Data class holding the current bowler's figures parsed from JSON.
 */
data class BowlerStriker(
	@c("bowlOvs") val bowlOvs: Float? = null,
	@c("bowlId") val bowlId: Int? = null,
	@c("bowlName") val bowlName: String? = null,
	@c("bowlNoballs") val bowlNoballs: Int? = null,
	@c("bowlMaidens") val bowlMaidens: Int? = null,
	@c("bowlWkts") val bowlWkts: Int? = null,
	@c("bowlRuns") val bowlRuns: Int? = null,
	@c("bowlWides") val bowlWides: Int? = null,
	@c("bowlEcon") val bowlEcon: Double? = null
)
