/*
 * Holds one player record that Gson fills from JSON, binding each key through the aliased
 * SerializedName on the backing field.
 */
package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

/**
 * Every property is nullable and defaults to null, so a JSON key that is missing leaves its
 * property null.
 */
data class PlayerofmatchItem(

	@field:c("teamName")
	val teamName: String? = null,

	@field:c("nickName")
	val nickName: String? = null,

	@field:c("faceImageId")
	val faceImageId: Int? = null,

	@field:c("keeper")
	val keeper: Boolean? = null,

	@field:c("name")
	val name: String? = null,

	@field:c("fullName")
	val fullName: String? = null,

	@field:c("id")
	val id: Int? = null,

	@field:c("captain")
	val captain: Boolean? = null,

	@field:c("substitute")
	val substitute: Boolean? = null
)
