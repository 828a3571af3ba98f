/*
 * Holds a toss outcome that Gson reads from JSON: the decision, the winner's name and the winner's
 * id.
 */
package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

data class Toss(

	@field:c("decision")
	val decision: String? = null,

	@field:c("tossWinnerName")
	val tossWinnerName: String? = null,

	@field:c("tossWinnerId")
	val tossWinnerId: Int? = null
)
