/*
 * Gson maps one innings score entry, reading each field from the JSON key given in its annotation.
 */
package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

/**
 * Every parameter is nullable with a null default, so Kotlin emits a no-arg constructor, and any
 * JSON key that is absent leaves its field null instead of failing the parse.
 */
data class InningsScoreListItem(

    @field:c("score")
    val score: Int? = null,

    @field:c("ballNbr")
    val ballNbr: Int? = null,

    @field:c("batTeamId")
    val batTeamId: Int? = null,

    @field:c("isDeclared")
    val isDeclared: Boolean? = null,

    @field:c("batTeamName")
    val batTeamName: String? = null,

    @field:c("overs")
    val overs: Double? = null,

    @field:c("wickets")
    val wickets: Int? = null,

    @field:c("inningsId")
    val inningsId: Int? = null,

    @field:c("isFollowOn")
    val isFollowOn: Boolean? = null
)
