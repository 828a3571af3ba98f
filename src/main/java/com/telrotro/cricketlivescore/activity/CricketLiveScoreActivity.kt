/*
 * Shows a list of live cricket scores and refreshes it on a timer. onCreate inflates the layout
 * and attaches an adapter over arrayList. It then gets the view model, starts the first fetch,
 * observes liveScore and starts the timer. Each result switches between the progress bar, the
 * error layouts and the list, and a success refills arrayList in place. All code posts to one
 * main-thread handler: errors, item clicks and onDestroy cancel the pending refresh, while retry
 * and onRestart start it again.
 */
package com.telrotro.cricketlivescore.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrotro.cricketlivescore.adapter.LiveScoreAdapter
import com.telrotro.cricketlivescore.listener.ItemClickListener
import com.telrotro.cricketlivescore.model.DetailsItem
import com.telrotro.cricketlivescore.model.LiveScoreModel
import com.telrotro.cricketlivescore.utils.Status
import com.telrotro.cricketlivescore.utils.gone
import com.telrotro.cricketlivescore.utils.visible
import com.telrotro.cricketlivescore.viewmodel.LiveCricketScoreModel
import com.telrotro.cricketlivescore.viewmodel.LiveScoreModelFactory
import com.telrotro.databinding.ActivityCricketLiveScoreBinding

class CricketLiveScoreActivity : AppCompatActivity(), ItemClickListener {

    private lateinit var binding: ActivityCricketLiveScoreBinding
    private lateinit var liveCricketScoreModel: LiveCricketScoreModel
    private var adapter: LiveScoreAdapter? = null
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned; a new list
     * would not reach the adapter.
     */
    private var arrayList = ArrayList<DetailsItem>()
    /**
     * Bound to the main looper, so refresh runnables run on the UI thread and can change arrayList
     * and the adapter.
     */
    val cricketscoreupdatehandler = Handler(Looper.getMainLooper())

    private fun setUI() {
        val layoutManager = LinearLayoutManager(this)
        binding.rvLivecricscore.layoutManager = layoutManager
        adapter = LiveScoreAdapter(this, arrayList, this)
        binding.rvLivecricscore.adapter = adapter
    }

    private fun setupViewModel() {
        // Scoped to this activity through the factory, so the model and its liveScore outlive a
        // configuration change.
        liveCricketScoreModel = ViewModelProviders.of(this, LiveScoreModelFactory(this))
            .get(LiveCricketScoreModel::class.java)
    }

    private fun setupObserver() {
        // The fetch starts before the observer is attached; LiveData hands its latest value to the
        // observer once the activity is started.
        callapi()
        liveCricketScoreModel.liveScore.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    val liveScoreModel: LiveScoreModel? = it.data
                    // A success without data changes nothing, so the progress bar stays as it was.
                    if (liveScoreModel == null) return@observe

                    binding.pbProgressbar.gone()
                    // A refresh restarted by onRestart can succeed while an error layout is still up.
                    binding.layServererror.clNoservererror.gone()
                    binding.noInternetlayout.clNointernetly.gone()
                    binding.rvLivecricscore.visible()
                    // A null or empty details list leaves arrayList alone; after a timer refresh
                    // has cleared it, the list then stays empty.
                    if (liveScoreModel.details != null && liveScoreModel.details!!.size > 0) {
                        arrayList.clear()
                        // Only non-null items are copied: details [a, null, b] gives rows [a, b],
                        // and click positions index this filtered list.
                        liveScoreModel.details?.indices?.let { it1 ->
                            for (i in it1) {
                                liveScoreModel.details?.get(i)?.let { it2 ->
                                    arrayList.add(
                                        it2
                                    )
                                }
                            }
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }
                Status.LOADING -> {
                    binding.pbProgressbar.visible()
                    Log.w("LIVESCORE", "setupObserver: LOADING---- " + it.status)
                }
                Status.ERROR -> {
                    binding.pbProgressbar.gone()
                    val clNoservererror = binding.layServererror.clNoservererror
                    clNoservererror.visible()
                    binding.layServererror.btnRetry.setOnClickListener {
                        clNoservererror.gone()
                        // The timer restarts before the fetch, so the next automatic refresh comes
                        // 30 seconds after the retry.
                        liveScoreDataUpdate()
                        callapi()
                    }
                    // Stops the periodic refresh on error; the retry button fetches again and
                    // restarts the timer.
                    cricketscoreupdatehandler.removeCallbacksAndMessages(null)
                    Log.w("LIVESCORE", "setupObserver:  ERROR----" + it.message)
                }
                Status.NO_INTERNET -> {
                    binding.pbProgressbar.gone()
                    binding.rvLivecricscore.gone()
                    binding.noInternetlayout.clNointernetly.visible()
                    binding.noInternetlayout.btnRetry.setOnClickListener {
                        binding.noInternetlayout.clNointernetly.gone()
                        binding.rvLivecricscore.visible()
                        // Same as the error retry: the list is shown again, the timer restarts and
                        // a fetch begins.
                        liveScoreDataUpdate()
                        callapi()
                    }
                    cricketscoreupdatehandler.removeCallbacksAndMessages(null)
                }
            }
        }
    }

    private fun callapi() {
        liveCricketScoreModel.setParams()
    }

    override fun onClick(position: Int) {
        val intent = Intent(this, CricketLiveScoreDetailActivity::class.java)
        // A null matchId is sent as the text "null", because toString is called on the nullable
        // value.
        intent.putExtra("match_id", arrayList[position].matchdetails?.matchId.toString())
        // The timer stops while the detail screen is open; onRestart starts it again when the user
        // comes back.
        cricketscoreupdatehandler.removeCallbacksAndMessages(null)
        Log.w("LIVESCORE", "onClick: -------------" + arrayList[position].matchdetails?.matchId)
        startActivity(intent)
    }

    // First refresh after 30 seconds, then every minute; a refresh already pending is dropped
    // first, so the timer runs once however often it is restarted.
    private fun liveScoreDataUpdate() {
        cricketscoreupdatehandler.removeCallbacksAndMessages(null)
        val runnable = object : Runnable {
            override fun run() {
                // Clears the list before each refresh so stale rows are not shown while it loads.
                arrayList.clear()
                adapter?.notifyDataSetChanged()
                callapi()
                // The runnable posts itself again, so refreshes come at 30, 90, 150 seconds and so
                // on after a start.
                cricketscoreupdatehandler.postDelayed(this, 60000)
                Log.w("LIVESCORE", "live score update refreshed.")
            }
        }
        cricketscoreupdatehandler.postDelayed(runnable, 30000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCricketLiveScoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setDefaultNightMode applies to the whole app, not only this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setUI()
        setupViewModel()
        setupObserver()
        liveScoreDataUpdate()
    }

    override fun onRestart() {
        super.onRestart()
        // Runs when the activity comes back from stopped; if a refresh is still pending it is
        // dropped first, so the 30-second wait starts over.
        liveScoreDataUpdate()
    }

    override fun onDestroy() {
        // Drops the pending refresh so the runnable does not run on, or keep a reference to, a
        // destroyed activity.
        cricketscoreupdatehandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
