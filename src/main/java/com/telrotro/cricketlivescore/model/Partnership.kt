package com.telrotro.cricketlivescore.model

/**
 * The current partnership in a match's key stats (KeystatsItem.partnership); no screen reads its
 * content.
 */
class Partnership
