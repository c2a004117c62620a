/*
 * Shows the user's groups in a vertical list and opens a group chat when a row is tapped. onCreate
 * builds the adapter, then binds it to the GroupsViewModel LiveData, then attaches listeners. That
 * order matters because the observer and the item listener both use the lateinit adapter. Each
 * onResume asks the view model to reload, and each emitted list replaces the adapter's data.
 */
package com.daltavio.chat.android.rainbowchat.logic.contact

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.sns_group.viewmodel.GroupsViewModel
import com.daltavio.chat.android.rainbowchat.utils.IntentFactory
import com.selsatec.android.widget.BaseActivity
import kotlinx.android.synthetic.main.activity_mine_group.*

class MineGroupActivity : BaseActivity() {

    private lateinit var viewModel4Groups: GroupsViewModel
    private lateinit var groupListAdapter: GroupListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_group)
        topBar.setTitle("\u7fa4\u804a").setTextColor(Color.WHITE)
        topBar.setBackgroundResource(R.drawable.bg_gradient_5499ff_0049e8)
        // Must run before initData and initListener, which both read groupListAdapter; reading it
        // earlier throws UninitializedPropertyAccessException.
        initAdapter()
        initData()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so the list refreshes after leaving a chat;
        // viewModel4Groups is already set because onCreate runs first.
        viewModel4Groups.loadGroupsData()
    }

    override fun isStatusTextBlack(): Boolean {
        return false
    }

    private fun initData() {
        viewModel4Groups = ViewModelProvider(this).get(GroupsViewModel::class.java)
        // A null value keeps the previous list but still triggers a redraw.
        viewModel4Groups.groupsLiveData.observe(this) {
            // 1.更新界面数据
            if (it != null) {
                groupListAdapter.setNewInstance(it)
            }
            // 2.更新界面显示
            groupListAdapter.notifyDataSetChanged()
        }
    }

    private fun initAdapter() {
        groupListAdapter = GroupListAdapter()
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MineGroupActivity)
            adapter = groupListAdapter
            setHasFixedSize(true)
        }
    }

    private fun initListener() {
        val backButton = topBar.addLeftImageButton(R.mipmap.ic_back_white, R.id.top_bar_left_image)
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Block repeated taps until the delay has passed
                backButton.isClickable = false
                finish()
                backButton.postDelayed({
                    backButton.isClickable = true
                }, 1000)
            }
        })

        groupListAdapter.setOnItemClickListener { _, _, position ->
            val item = groupListAdapter.getItem(position)
            // The position indexes the adapter's current list, so the tapped group's g_id and
            // display name build the chat intent.
            startActivity(IntentFactory.createGroupChatIntent(this@MineGroupActivity, item.g_id, item.getGroupWithNoteName()))
        }
    }
}
