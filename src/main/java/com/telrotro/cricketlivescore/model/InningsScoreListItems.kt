/*
 * Gson maps an innings score entry with the same keys and field types as InningsScoreListItem, yet
 * it is a separate type.
 */
package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

/**
 * Fields are read by key, so a renamed annotation silently leaves that field null, since every
 * value defaults to null.
 */
data class InningsScoreListItems(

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
