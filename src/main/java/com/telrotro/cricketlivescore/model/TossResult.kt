/*
 * Maps the same three JSON keys as Toss, each nullable, so a missing key parses as null.
 */
package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

data class TossResult(

	@field:c("decision")
	val decision: String? = null,

	@field:c("tossWinnerName")
	val tossWinnerName: String? = null,

	@field:c("tossWinnerId")
	val tossWinnerId: Int? = null
)
