/*
 * Holds one key-stats entry that Gson parses from match-detail JSON, nesting partnership, toss and
 * a list of recent performances.
 */
package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

data class KeystatsItem(

    @field:c("partnership")
	val partnership: Partnership? = null,

    @field:c("lastwkt")
	val lastwkt: String? = null,

    @field:c("latestPerformance")
	val latestPerformance: List<LatestPerformanceItem>,

    @field:c("toss")
	val toss: Toss? = null
)
