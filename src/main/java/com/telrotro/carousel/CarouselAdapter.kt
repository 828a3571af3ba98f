/*
 * Presents a finite list as an endless carousel. getItemCount reports Int.MAX_VALUE, and getItem
 * maps each adapter position back to the list with a modulo. setItems replaces the list and
 * triggers a full rebind. Subclasses supply the view holders, which extend CarouselViewHolder.
 */
package com.telrotro.carousel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telrotro.common.display.ScreenInfo
import com.telrotro.sizing.SizeConverter

@Suppress("UNCHECKED_CAST")
abstract class CarouselAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var recyclerView: RecyclerView? = null
    private var loopEnabled = false

    private var items: List<CarouselItem> = ArrayList()

    companion object

    /**
     * this will return the actually number of items in the list
     */
    fun getRealItemCount(): Int {
        return items.size
    }

    fun getItem(position: Int): CarouselItem? {
        // Requires a non-empty list. For example, with 3 items, position 7 maps to index 7 % 3 =
        // 1.
        val index = position % items.size // calculate the index when position is more than available counts
        return items[index]
    }

    fun getItems(): List<CarouselItem> {
        return items
    }

    private fun isLoopEnabled(): Boolean {
        return loopEnabled
    }

    fun setItems(items: List<CarouselItem>) {
        // The list reference is stored as given, not copied.
        this.items = items
        // A full refresh is needed because the reported count jumps between 0 and Int.MAX_VALUE.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Integer.MAX_VALUE simulates an endless list.
        return if (items.isEmpty()) 0 else Int.MAX_VALUE
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    abstract inner class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {

            if (isLoopEnabled()) {
                setItemDimensions(itemView)
            }
        }
    }

    private fun setItemDimensions(view: View) {
        view.layoutParams.width = SizeConverter.round(ScreenInfo.screenWidth())
        view.layoutParams.height = SizeConverter.round(view.layoutParams.width * 0.7)

        view.requestLayout()
    }

}
