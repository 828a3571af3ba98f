/*
 * Holds one player record that Gson fills from JSON. Besides the fields of the shorter player
 * model, it adds role, batting and bowling styles, and team id, each bound to its key through the
 * aliased SerializedName on the backing field.
 */
package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

/**
 * All thirteen properties default to null, so keys missing from the JSON stay null.
 */
data class PlayerofseriesItem(

	@field:c("teamName")
	val teamName: String? = null,

	@field:c("role")
	val role: String? = null,

	@field:c("nickName")
	val nickName: String? = null,

	@field:c("keeper")
	val keeper: Boolean? = null,

	@field:c("battingStyle")
	val battingStyle: String? = null,

	@field:c("fullName")
	val fullName: String? = null,

	@field:c("captain")
	val captain: Boolean? = null,

	@field:c("substitute")
	val substitute: Boolean? = null,

	@field:c("bowlingStyle")
	val bowlingStyle: String? = null,

	@field:c("faceImageId")
	val faceImageId: Int? = null,

	@field:c("teamId")
	val teamId: Int? = null,

	@field:c("name")
	val name: String? = null,

	@field:c("id")
	val id: Int? = null
)
