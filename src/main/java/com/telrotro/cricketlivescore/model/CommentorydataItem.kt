package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

/**
 * Data class holding a single commentary entry parsed from JSON.
 */
data class CommentorydataItem(
	@c("ballNbr") val ballNbr: Int? = null,
	@c("batTeamName") val batTeamName: String? = null,
	@c("commText") val commText: String? = null,
	@c("event") val event: String? = null,
	@c("inningsId") val inningsId: Int? = null,
	@c("timestamp") val timestamp: Long? = null,
	@c("batsmanStriker") val batsmanStriker: BatsmanStriker? = null,
	@c("bowlerStriker") val bowlerStriker: BowlerStriker? = null,
	@c("overNumber") val overNumber: Double? = null,
	@c("overSeparator") val overSeparator: OverSeparator? = null
)
