package com.telrotro.cricketlivescore.listener

/**
 * Callback for clicks on a list item.
 */
interface ItemClickListener {
    /**
     * position is the index of the clicked item in its list.
     */
    fun onClick(position: Int)
}
