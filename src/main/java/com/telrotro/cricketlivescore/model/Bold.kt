package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

/**
 * Data class holding bold format ids and values parsed from JSON.
 */
data class Bold(
	@c("formatId") val formatId: List<String>? = null,
	@c("formatValue") val formatValue: List<String>? = null
)
