/*
 * Holds one recent-performance entry: a label with its run and wicket totals, each possibly
 * absent.
 */
package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

data class LatestPerformanceItem(

    @field:c("wkts")
	val wkts: Int? = null,

    @field:c("label")
	val label: String? = null,

    @field:c("runs")
	val runs: Int? = null
)
