/*
 * Shows a live cricket match's score card, toss result, player awards and ball-by-ball commentary
 * for a match id taken from the launching intent. onCreate runs setUI, which wires the list and
 * reads the id. It then builds the view model, starts observing detailofMatch and issues the first
 * request, and finally starts the timed refresh and pull-to-refresh. Every request goes through
 * callapi, and every response comes back through the single observer, which fills the header views
 * and refills the commentary list the adapter renders. The pending timer is dropped on error, on
 * no internet, on back press and on destroy.
 */
package com.telrotro.cricketlivescore.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrotro.Utility.Utils
import com.telrotro.activity.ListOnlineThemeActivity
import com.telrotro.cricketlivescore.adapter.LiveScoreDetailAdapter
import com.telrotro.cricketlivescore.model.CommentorydataItem
import com.telrotro.cricketlivescore.model.LiveScoreDetailModel
import com.telrotro.cricketlivescore.utils.Status
import com.telrotro.cricketlivescore.utils.gone
import com.telrotro.cricketlivescore.utils.invisible
import com.telrotro.cricketlivescore.utils.setTeamFlag
import com.telrotro.cricketlivescore.utils.visible
import com.telrotro.cricketlivescore.viewmodel.LiveScoreDetailViewModel
import com.telrotro.cricketlivescore.viewmodel.LiveScoreModelFactory
import com.telrotro.databinding.CricketLiveScoreDetailBinding
import androidx.core.text.HtmlCompat
import com.telrotro.staticData.AdsConfig
import com.squareup.picasso.Picasso
import java.io.IOException

class CricketLiveScoreDetailActivity : AppCompatActivity() {

    ////// binding /////////////////////
    private lateinit var binding: CricketLiveScoreDetailBinding
    /**
     * Lateinit, so setupViewModel must run before setUpObserver and before the first timer tick,
     * or the first access throws UninitializedPropertyAccessException.
     */
    private lateinit var liveCricketScoreModel: LiveScoreDetailViewModel
    /**
     * Stays null when the intent has no "match_id" extra; callapi then sends no request at all.
     */
    private var matchid: String? = null
    /**
     * The same list instance is handed to the adapter in setUI and is only cleared and refilled in
     * place, never reassigned, so notifyDataSetChanged is enough to redraw it.
     */
    private var arrayList: ArrayList<CommentorydataItem> = arrayListOf()
    /**
     * Bound to the main looper, so the refresh runnable runs on the UI thread and may touch views
     * and the adapter directly.
     */
    val cricketscoreupdatehandler = Handler(Looper.getMainLooper())
    private var adapter: LiveScoreDetailAdapter? = null
    val picasso = Picasso.get()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CricketLiveScoreDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ////////////// Day/ Night mode //////////////////////
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setUI()
        setupViewModel()
        setUpObserver()
        liveScoreDataUpdate()
        refreshLiveScoreData()
    }

    /**
     * Sends a request only when matchid is set, and stops the swipe spinner at once rather than
     * when the response arrives; the progress bar driven by the observer shows loading instead.
     */
    private fun callapi() {
        matchid?.let {
            liveCricketScoreModel.setParams(it)
        }
        binding.swipeRefresh.setRefreshing(false)
        Log.w("LiveScore", "callapi---- ")

        Log.w("LiveScore", "callapi---- $matchid")

    }

    /**
     * Returns null if the asset cannot be opened (the IOException is logged) or cannot be decoded;
     * a null context or file name throws because of the !! operators.
     */
    private fun getImageFromAssetsFile(context: Context?, fileName: String?): Bitmap? {
        val mngr: AssetManager = context!!.resources.assets
        var bitmap: Bitmap? = null
        try {
            val inputStream = mngr.open(fileName!!)
            bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }

    // -----------------
////// live score data update, repeated at the remotely configured interval (seconds)
    private fun liveScoreDataUpdate() {
        // The runnable reposts itself at the end of each run, so refreshes repeat until
        // removeCallbacksAndMessages(null) clears the handler.
        val scoreupdatehandler = object : Runnable {
            override fun run() {
                var refreshfrequency = ""
                try {
                    // An empty remote value leaves refreshfrequency empty, which the fallback
                    // below turns into 60 seconds.
                    if (AdsConfig.remoteConfig.getString(AdsConfig.cric_live_score_refresh_time) != "") {
                        refreshfrequency =
                            AdsConfig.remoteConfig.getString(AdsConfig.cric_live_score_refresh_time)
                        Log.w("LiveScore", "run: $refreshfrequency")

                    }
                } catch (e: NumberFormatException) {
                    refreshfrequency = "60"
                }
                // toLongOrNull falls back to 60 for empty or non-numeric text; for example "30"
                // gives 30000 ms, while "" or "abc" gives 60000 ms.
                val refreshtime = (refreshfrequency.toLongOrNull() ?: 60L) * 1000

                // The list is emptied before each request; a successful response then refills it
                // with the full commentary.
                arrayList.clear()
                adapter?.notifyDataSetChanged()
                callapi()
                // The delay is re-read on every tick, so a changed remote value takes effect from
                // the next cycle.
                cricketscoreupdatehandler.postDelayed(this, refreshtime)
                Log.w("LiveScore", "live score update refreshed.")
            }
        }
// first update after 10 seconds
        cricketscoreupdatehandler.postDelayed(
            scoreupdatehandler, 10000
        )
    }
    /////// end live score data update ///////////

    private fun refreshLiveScoreData() {
        // A manual refresh only requests data; unlike the timer it does not clear the list first, so
        // the rows shown stay until the response replaces them.
        binding.swipeRefresh.setOnRefreshListener { callapi() }
    }

    @SuppressLint("SetTextI18n")
    private fun setUpObserver() {

        callapi()
        // One observer handles both timed and manual refreshes; views hidden with gone() here are
        // never made visible again, so a section hidden once stays hidden on later refreshes.
        liveCricketScoreModel.detailofMatch.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Null data returns early without hiding the progress bar or showing the
                    // detail view.
                    val items = it.data as LiveScoreDetailModel? ?: return@observe
                    binding.pbProgressbar.gone()
                    binding.nsvDetail.visible()
                    // Nothing is updated unless at least one innings exists; index 0 is the first
                    // batting side.
                    if (items.maindetail != null && items.maindetail.inningsScoreList.size>0) {
                        val item = items.maindetail.inningsScoreList[0]
                        if (items.maindetail!= null && items.maindetail.inningsScoreList.size>0) {
                            binding.layLivescoredetails.cvGotodetailactivity.invisible()
                            binding.layLivescoredetails.tvTeamonename.text = item.batTeamName
                            binding.layLivescoredetails.tvTeamonescore.text =
                                "(" + item?.score + "/" + item.wickets + ")"
                            binding.layLivescoredetails.tvTeamoneovers.text = "${item.overs}"
                            setTeamFlag(
                                this,
                                "${item.batTeamName}",
                                binding.layLivescoredetails.ivTeamoneflag
                            )
                            // A second innings fills team two from its own score; otherwise team
                            // two is the bowling side from matchTeamInfo[0], which must then be
                            // non-empty, shown with a zero score.
                            if (items.maindetail.inningsScoreList.size>1) {
                                val item1 = items.maindetail.inningsScoreList[1]
                                binding.layLivescoredetails.tvTeamtwoname.text = item1.batTeamName
                                binding.layLivescoredetails.tvTeamtwoscore.text =
                                    "(" + item1?.score + "/" + item1.wickets + ")"
                                binding.layLivescoredetails.tvTeamtwoovers.text = "${item1.overs}"
                                setTeamFlag(
                                    this,
                                    "${item1.batTeamName}",
                                    binding.layLivescoredetails.ivTeamtwoflag
                                )
                            } else {
                                val item1 = items.maindetail.matchTeamInfo[0]
                                binding.layLivescoredetails.tvTeamtwoname.text = item1.bowlingTeamShortName
                                binding.layLivescoredetails.tvTeamtwoscore.text = " (0/0) "
                                binding.layLivescoredetails.tvTeamtwoovers.text = " 0.0 "
                                setTeamFlag(
                                    this,
                                    "${item1.bowlingTeamShortName}",
                                    binding.layLivescoredetails.ivTeamtwoflag
                                )

                            }

                            binding.layLivescoredetails.tvMatchstatus.text = items.customStatus

                            // The toss block is hidden when the response has no toss result.
                            if (items.maindetail.tossResults != null) {
                                binding.tvTosswinner.text =
                                    "Won the toss:- ${items.maindetail.tossResults.tossWinnerName}"
                                binding.tvTossdecision.text = "Decision:- ${items.maindetail.tossResults.decision}"

                            } else {
                                binding.clToss.gone()
                            }

                            if (items.playerofmatch != null && items.playerofmatch.size > 0) {
                                binding.layLivescoredetails.tvManofmatchname.visible()

                                // The font tag renders the label in white, while the name keeps
                                // the view's own colour.
                                val string =
                                    "<font color=#FFFFFF>Player of the match: </font>${items.playerofmatch[0].fullName}"
                                binding.layLivescoredetails.tvManofmatchname.text = HtmlCompat.fromHtml(string, 0)
                            } else {
                                binding.layLivescoredetails.tvManofmatchname.invisible()
                            }

                            if (items.playerofseries != null && items.playerofseries.size > 0) {
                                val itemss = items.playerofseries[0]
                                binding.tvPlayername.text = "Player Name: ${itemss.fullName}"
                                binding.tvTeamname.text = "Team Name : ${itemss.teamName}"
                            } else {
                                binding.clManoftheseriesresult.gone()

                            }

                            ////// update live score commentory data update ///////////
                            if (items.commentorydata != null && items.commentorydata.size > 0) {
                                arrayList.clear()
                                arrayList.addAll(items.commentorydata)
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }

                Status.LOADING -> {
                    binding.pbProgressbar.visible()
                    Log.w("LiveScore", "setupObserver: LOADING---- ${it.status}")
                }
                // Stops the timer; after this, data reloads only through pull-to-refresh, which
                // does not restart the timer.
                Status.NO_INTERNET -> {

                    binding.pbProgressbar.gone()
                    binding.nsvDetail.invisible()
                    cricketscoreupdatehandler.removeCallbacksAndMessages(null)

                    Log.w("LiveScore", "setupObserver:  ERROR----${it.message}")

                }
                // Same as NO_INTERNET: the detail view is hidden, the timer is stopped, and only a
                // swipe can reload.
                Status.ERROR -> {
                    binding.nsvDetail.gone()
                    binding.pbProgressbar.gone()
                    binding.nsvDetail.invisible()
                    cricketscoreupdatehandler.removeCallbacksAndMessages(null)

                    Log.w("LiveScore", "setupObserver:  ERROR----${it.message}")
                }
            }
        }
    }



    private fun setupViewModel() {
        // The factory is given this activity; ViewModelProvider returns the same instance across
        // configuration changes.
        liveCricketScoreModel =
            ViewModelProvider(this, LiveScoreModelFactory(this))[LiveScoreDetailViewModel::class.java]
    }

    private fun setUI() {

        binding.layToolbar.tvTitle.text ="Live Score"

        binding.layToolbar.ivBack.setOnClickListener {
            Utils.setOnSingleClick(0)
            onBackPressed()
        }

        // Vertical scrolling is disabled on the list's own layout manager, so the commentary does
        // not scroll inside itself.
        binding.rvCommentory.layoutManager =
            object : LinearLayoutManager(this@CricketLiveScoreDetailActivity) {
                override fun canScrollVertically() = false
            }
        adapter = LiveScoreDetailAdapter(
            this, arrayList
        )
        binding.rvCommentory.adapter = adapter
        // Any failure reading the extras is swallowed, leaving matchid null.
        try {
            val intent = intent
            val bundle = intent?.extras
            if (bundle != null) {
                matchid = bundle.getString("match_id")
            }
        } catch (ignored: Exception) {

        }
    }


    /**
     * Finishes this screen, stops pending refreshes, then opens ListOnlineThemeActivity; the
     * new-task flag lets it start from this context.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // removing dynamic Live Score callback
        cricketscoreupdatehandler.removeCallbacksAndMessages(null)
        startActivity(Intent(this, ListOnlineThemeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    public override fun onResume() {
        super.onResume()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Clears pending runnables so no refresh runs after the activity is destroyed.
        cricketscoreupdatehandler.removeCallbacksAndMessages(null)

    }

    public override fun onPause() {
        super.onPause()


    }
}
