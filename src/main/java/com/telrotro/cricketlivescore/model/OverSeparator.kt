package com.telrotro.cricketlivescore.model

/**
 * The end-of-over summary a commentary entry may carry (CommentorydataItem.overSeparator); no
 * screen reads its content.
 */
class OverSeparator
