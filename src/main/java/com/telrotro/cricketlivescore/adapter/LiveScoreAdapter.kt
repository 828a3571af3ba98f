/*
 * Binds a list of match summaries into RecyclerView rows that show up to two innings scores, team
 * flags and a match status. onCreateViewHolder inflates the row binding and Holder keeps it.
 * onBindViewHolder reads the DetailsItem at the position and does one of two things: it fills the
 * score block from the first two innings entries, or it hides that block and shows a no-score
 * message. A tap on a filled row is passed to the ItemClickListener as the row position.
 */
package com.telrotro.cricketlivescore.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telrotro.cricketlivescore.listener.ItemClickListener
import com.telrotro.cricketlivescore.model.DetailsItem
import com.telrotro.cricketlivescore.model.InningsScoreListItem
import com.telrotro.cricketlivescore.model.MatchTeamInfoItem
import com.telrotro.cricketlivescore.utils.gone
import com.telrotro.cricketlivescore.utils.setTeamFlag
import com.telrotro.cricketlivescore.utils.visible
import com.telrotro.databinding.ItemLiveScoreBinding
import com.squareup.picasso.Picasso

class LiveScoreAdapter (
    private val context: Context,
    private var livescorelist: MutableList<DetailsItem>,
    val onitemclick: ItemClickListener
) : RecyclerView.Adapter<LiveScoreAdapter.Holder>() {
    val picasso: Picasso

    init {
        picasso = Picasso.get()
    }

    class Holder(val binding: ItemLiveScoreBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = livescorelist.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val binding = holder.binding
        val item = livescorelist[position]
        // The score block is used only when match details exist and hold at least one innings. A
        // null matchdetails, a null innings list or an empty innings list all go to the else
        // branch.
        if (item.matchdetails?.inningsScoreList != null&& item.matchdetails!!.inningsScoreList.isNotEmpty()) {
            // The first innings entry always fills the team-one row, whatever team it names.
            val inningsScoreListItem = item.matchdetails!!.inningsScoreList[0] as InningsScoreListItem

            binding.llScore.visible()
            binding.tvNoscore.gone()
            binding.tvManofmatchname.gone()
            binding.tvTeamonename.text = inningsScoreListItem.batTeamName
            // The score is built as "(score/wickets)", so a score of 145 with 3 wickets shows
            // "(145/3)".
            binding.tvTeamonescore.text="("+inningsScoreListItem.score+"/"+inningsScoreListItem.wickets+")"
            binding.tvTeamoneovers.text = inningsScoreListItem.overs.toString()
            Log.w("LiveScore", "onBindViewHolder: ${inningsScoreListItem.batTeamName}" )
            // The flag is looked up by the batting team's name. A null name reaches setTeamFlag as
            // the text "null" because of toString().
            setTeamFlag(context, inningsScoreListItem.batTeamName.toString(), holder.binding.ivTeamoneflag)

            // Only entries at index 0 and 1 are shown. Any further innings are ignored by this
            // row.
            if (item.matchdetails!!.inningsScoreList.size > 1) {
                val secondinningsScoreListItem = item.matchdetails!!.inningsScoreList[1] as InningsScoreListItem
                binding.tvTeamtwoname.text = secondinningsScoreListItem.batTeamName
                Log.w("LiveScore", "onBindViewHolder: ${secondinningsScoreListItem.batTeamName}" )
                binding.tvTeamtwoscore.text="("+secondinningsScoreListItem.score+"/"+secondinningsScoreListItem.wickets+")"
                binding.tvTeamtwoovers.text = secondinningsScoreListItem.overs.toString()
                setTeamFlag(context, secondinningsScoreListItem.batTeamName.toString(),holder.binding.ivTeamtwoflag )
            } else {
                // Second team has not batted yet: show the bowling side with an empty score
                val matchTeamInfoItem=item.matchdetails!!.matchTeamInfo[0] as MatchTeamInfoItem
                binding.tvTeamtwoname.text = matchTeamInfoItem.bowlingTeamShortName
                binding.tvTeamtwoscore.text = " (0/0) "
                binding.tvTeamtwoovers.text = " 0.0 "
                setTeamFlag(context, matchTeamInfoItem.bowlingTeamShortName.toString(), holder.binding.ivTeamtwoflag)
            }
           // The status text is set after either second-team branch, so it appears whether or not
           // team two has batted.
           binding.tvMatchstatus.text=item.matchdetails!!.customStatus
            // setOnClickListener replaces any listener from an earlier bind of this recycled card.
            // The listener captures the position value at bind time.
            binding.cvGotodetailactivity.setOnClickListener {
                onitemclick.onClick(position)
            }
        }else{
            // Views are recycled, so a holder shown here keeps whatever visibility an earlier bind
            // gave it. Each branch of this method sets it explicitly.
            binding.llScore.gone()
            binding.tvNoscore.visible()
            // Removing the listener stops a recycled card from reporting taps for a row with no
            // scores.
            binding.cvGotodetailactivity.setOnClickListener(null)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {

        val binding = ItemLiveScoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)

    }


}
