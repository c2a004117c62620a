/*
 * Shows the signed-in user's team as a scrollable list with a letter index for jumping through it.
 * onCreate sets up the top bar, then the adapter and layout manager, then the listeners. onResume
 * reloads the team each time the screen comes back into view. The network result is turned into
 * MineTeamItemValue rows that replace the adapter's data. The index bar and the row click handler
 * both read that same adapter data, and the index bar moves the list through the shared
 * layoutManager.
 */
package com.daltavio.chat.android.rainbowchat.logic.contact

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.contact.model.MineTeamItemValue
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryFriendInfo
import com.daltavio.chat.android.rainbowchat.utils.defaultLoginName
import com.daltavio.chat.module_base.entity.MineTeamModel
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.selsatec.android.widget.BaseActivity
import com.selsatec.android.widget.LetterIndexBar
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient
import kotlinx.android.synthetic.main.activity_mine_team.*

/**
 * @des 我的团队
 */
@Suppress("PrivatePropertyName", "LocalVariableName")
class MineTeamActivity : BaseActivity() {

    // Created in initAdapter; it must exist before initListener runs, because initListener
    // attaches the row click listener to it.
    lateinit var teamListAdapter: TeamListAdapter
    // Kept as a field so the letter index can call scrollToPositionWithOffset on it, which puts
    // the chosen row at the top of the list.
    private lateinit var layoutManager: LinearLayoutManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_team)
        topBar.setTitle("我的团队").setTextColor(Color.WHITE)
        topBar.setBackgroundResource(R.drawable.bg_gradient_5499ff_0049e8)
        // initAdapter has to run before initListener, which uses both teamListAdapter and
        // layoutManager.
        initAdapter()
        initListener()
    }

    override fun isStatusTextBlack(): Boolean = false
    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first creation, so the list is fetched again whenever
        // the user comes back to this screen.
        initData()
    }
    private fun initAdapter(){
        teamListAdapter = TeamListAdapter()
        layoutManager = LinearLayoutManager(this@MineTeamActivity)
        recyclerView.layoutManager=layoutManager
        recyclerView.adapter = teamListAdapter
    }

    // Builds a request carrying the login token, the user id and a JSON body with the local user's
    // uid. It posts the request inside a lifecycle-bound network scope, then swaps the result into
    // the adapter.
    private fun initData() {
        val dataFromClient: DataFromClient = DataFromClient.n()
            .setProcessorId(1008)
            .setJobDispatchId(2)
            .setActionId(27)
            .setToken(defaultLoginName?.loginUserToken)
            .setUserId(defaultLoginName?.loginUserId)
            .setNewData(GsonUtils.toJson(RestHashMap.n()
                .p("userId", imc().localUserInfo.user_uid)))

        scopeNetLife {
            val result = Post<MutableList<MineTeamModel>>(
                "https://im.example:8080/MyControllerJSON2"
            ) {
                json(GsonUtils.toJson(dataFromClient))
            }
            // Suspends until the response has been parsed into MineTeamModel objects.
            val awaitData: List<MineTeamModel> = result.await()

            val mineTeamItemValue = MineTeamItemValue.fromUserInfoList(awaitData)
            // setNewInstance replaces the whole list, so each reload shows only the latest
            // response.
            teamListAdapter.setNewInstance(mineTeamItemValue)
        }
    }

    private fun initListener() {
        val leftButton =
            topBar.addLeftImageButton(
                R.mipmap.ic_back_white,
                R.id.top_bar_left_image
            )
        // Ignore repeated clicks for one second
        leftButton.setOnClickListener { v ->
            v.isClickable = false
            finish()
            v.postDelayed({ v.isClickable = true }, 1000)
        }

        quickIndexBar.setOnLetterIndexSelectionListener(object :
            LetterIndexBar.OnLetterIndexSelectionListener {
            override fun onLetterIndexSelected(letter: String?) {
                // The letter bubble is shown even when the list is empty; the method returns early
                // only after this point.
                indexLetterTextView.visibility = View.VISIBLE
                indexLetterTextView.text = letter
                val listData = teamListAdapter.data
                if (listData.isEmpty()) {
                    return
                }

                // Both the arrow entry and the star entry scroll to the first row.
                if ("↑".equals(letter, ignoreCase = true)) {
                    layoutManager.scrollToPositionWithOffset(0, 0)
                } else if ("☆".equals(letter, ignoreCase = true)) {
                    layoutManager.scrollToPositionWithOffset(0, 0)
                } else if ("#".equals(letter, ignoreCase = true)) {
                    for (i in listData.indices) {
                        if ("#" == listData[i].category) {
                            layoutManager.scrollToPositionWithOffset(i, 0)
                            break
                        }
                    }
                } else {
                    for (i in listData.indices) {
                        // Scrolls to the first row whose category is equal to or later than the
                        // chosen letter. For example, with rows A, B, D and letter C, it lands on
                        // D. If no row matches, the list does not move.
                        if (listData[i].category.compareTo(letter!!) >= 0) {
                            layoutManager.scrollToPositionWithOffset(i, 0)
                            break
                        }
                    }
                }
            }

            override fun onLetterIndexUnselected() {
                indexLetterTextView.visibility = View.GONE

            }
        })
        // Opens the user-info screen for the member in the tapped row, passing its teamUid.
        teamListAdapter.setOnItemClickListener { adapter, view, position ->
            QueryFriendInfo.gotoWatchUserInfo(this@MineTeamActivity,teamListAdapter.getItem(position).userInfo.teamUid,null)
        }
    }


}
