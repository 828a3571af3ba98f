/*
 * Top-level Gson target for one match's detail response, carrying status and message beside player
 * awards, commentary, key stats and the main summary.
 */
package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

data class LiveScoreDetailModel(

    @field:c("playerofmatch")
	val playerofmatch: List<PlayerofmatchItem>,

    @field:c("playerofseries")
	val playerofseries: List<PlayerofseriesItem>,

    @field:c("customStatus")
	val customStatus: String? = null,

    @field:c("commentorydata")
	val commentorydata: List<CommentorydataItem>,

    @field:c("keystats")
	val keystats: List<KeystatsItem>,

    @field:c("maindetail")
	val maindetail: Maindetails? = null,

    @field:c("message")
	val message: String? = null,

    @field:c("status")
	val status: String? = null
)
