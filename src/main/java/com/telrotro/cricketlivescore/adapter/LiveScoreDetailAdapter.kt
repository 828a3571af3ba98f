/*
 * Renders commentary entries as rows holding a formatted time and the commentary text.
 * onBindViewHolder takes the CommentorydataItem at the position. When the entry has a timestamp,
 * getDateFromMilliseconds turns it into text; otherwise the date view is cleared.
 */
package com.telrotro.cricketlivescore.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telrotro.cricketlivescore.model.CommentorydataItem
import com.telrotro.databinding.ItemLiveScoreDetailBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LiveScoreDetailAdapter (
    private val context: Context,
    private var livescoredetail: MutableList<CommentorydataItem>) : RecyclerView.Adapter<LiveScoreDetailAdapter.Holder>() {


    class Holder(val binding: ItemLiveScoreDetailBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = livescoredetail.size

    /**
     * Formats epoch milliseconds in the device's default locale and time zone. The pattern uses a
     * 12-hour "hh" with no AM/PM marker, so 02:30 and 14:30 both print as "02:30".
     */
    private fun getDateFromMilliseconds(timestamp: Long): String {
        val format = SimpleDateFormat("dd MMMM yyyy | hh:mm:ss", Locale.getDefault())
        val date = Calendar.getInstance()
        date.timeInMillis = timestamp
        val formattedDate = format.format(date.time)
        return formattedDate
    }

    @SuppressLint("SimpleDateFormat")
    override fun onBindViewHolder(holder: Holder, position: Int) {

        val item=livescoredetail[position]
        val binding=holder.binding
        if (item!=null && livescoredetail.size>0){
            val timestamp = item.timestamp

            // With no timestamp, the text is set to null. That shows an empty date and also wipes
            // a date left over from a recycled row.
            binding.tvDate.setText(if (timestamp == null) null else getDateFromMilliseconds(timestamp.toLong()))

              binding.tvCommText.text=item.commText
              }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {

        val binding=ItemLiveScoreDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder((binding))
    }
}
