package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

/**
 * Data class holding the striking batsman's figures parsed from JSON.
 */
data class BatsmanStriker(
	@c("batName") val batName: String? = null,
	@c("batId") val batId: Int? = null,
	@c("batFours") val batFours: Int? = null,
	@c("batBalls") val batBalls: Int? = null,
	@c("batRuns") val batRuns: Int? = null,
	@c("batSixes") val batSixes: Int? = null,
	@c("batDots") val batDots: Int? = null,
	@c("batMins") val batMins: Int? = null,
	@c("batStrikeRate") val batStrikeRate: Float? = null
)
