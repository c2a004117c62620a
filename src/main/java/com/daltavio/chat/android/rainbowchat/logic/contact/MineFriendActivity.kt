/*
 * Shows the user's friends in a scrolling list fed by FriendsViewModel, with a letter index bar
 * for jumping to categories and taps that open a friend's profile. onCreate builds the adapter
 * before the observers that use it, and onResume asks the view model to reload. The reload
 * LiveData replaces the whole list, while the change LiveData only rebinds the rows on screen.
 */
package com.daltavio.chat.android.rainbowchat.logic.contact

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.contact.model.FriendItemValue
import com.daltavio.chat.android.rainbowchat.logic.contact.viewmodel.FriendsViewModel
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryFriendInfo
import com.selsatec.android.widget.BaseActivity
import com.selsatec.android.widget.LetterIndexBar
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class MineFriendActivity : BaseActivity() {

    // Layout 对象
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var friendListAdapter: FriendListAdapter

    // ViewModel
    private lateinit var viewModel4Friends: FriendsViewModel

    override fun isStatusTextBlack(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_friend)
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("好友").setTextColor(Color.WHITE)
        findViewById<QMUITopBarLayout>(R.id.topBar).setBackgroundResource(R.drawable.bg_gradient_5499ff_0049e8)
        // initAdapter must run before initData because the observers write to the lateinit adapter
        // and layout manager that it creates.
        initAdapter()
        initData()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the list is reloaded each time;
        // viewModel4Friends is already set because onCreate precedes onResume.
        viewModel4Friends.reloadFriendsData()
    }

    private fun initData() {
        viewModel4Friends = ViewModelProvider(this).get(FriendsViewModel::class.java)
        viewModel4Friends.friendsDataReloadLiveData.observe(this, Observer {
            // A reload swaps the adapter's whole data set, whereas the observer below leaves the
            // data alone and only redraws the visible rows.
            friendListAdapter.setNewInstance(it as MutableList<FriendItemValue>)
        })
        viewModel4Friends.friendsDataChangedLiveData.observe(this, Observer {
            // 更新RecyclerView界面UI
            notifyVisibleDataSetChanged(layoutManager, friendListAdapter)
        })
    }

    private fun initAdapter() {
        friendListAdapter = FriendListAdapter()
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = friendListAdapter
    }

    private fun initListener() {
        // The back button disables itself, closes the activity and re-enables after 1000 ms, so
        // repeated taps while the activity closes do nothing.
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftImageButton(R.mipmap.ic_back_white, R.id.top_bar_left_image).setOnClickListener { view ->
            view.isClickable = false
            finish()
            view.postDelayed({
                view.isClickable = true
            }, 1000)
        }

        findViewById<LetterIndexBar>(R.id.quickIndexBar).setOnLetterIndexSelectionListener(object : LetterIndexBar.OnLetterIndexSelectionListener {
            override fun onLetterIndexSelected(letter: String?) {
                findViewById<TextView>(R.id.indexLetterTextView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.indexLetterTextView).text = letter

                val data = friendListAdapter.data
                // The letter overlay is still shown when the list is empty; only the scroll is
                // skipped.
                if (data.isEmpty()) {
                    return
                }
                // Both ↑ and ☆ jump to the top; # scrolls to the first row whose category equals
                // #, and nothing scrolls if there is none.
                if (letter.equals("↑", true)) {
                    layoutManager.scrollToPositionWithOffset(0, 0)
                } else if (letter.equals("☆", true)) {
                    layoutManager.scrollToPositionWithOffset(0, 0)
                } else if (letter.equals("#", true)) {
                    for (index in 0 until data.size) {
                        if (data[index].category == "#") {
                            layoutManager.scrollToPositionWithOffset(index, 0)
                            break
                        }
                    }
                } else {
                    // Other letters scroll to the first row whose category compares at or after
                    // the letter as a string, e.g. categories A, A, C with letter B give index 2;
                    // if every category sorts before the letter, nothing scrolls.
                    for (index in 0 until data.size) {
                        val category = data[index].category
                        if (category >= letter as String) {
                            layoutManager.scrollToPositionWithOffset(index, 0)
                            break
                        }
                    }
                }
            }

            override fun onLetterIndexUnselected() {
                findViewById<TextView>(R.id.indexLetterTextView).visibility = View.GONE
            }
        })

        // Opens the profile of the tapped friend using the user_uid of the item at that position.
        friendListAdapter.setOnItemClickListener { adapter, view, position ->
            QueryFriendInfo.gotoWatchUserInfo(
                this,
                friendListAdapter.getItem(position).userInfo.user_uid,
                null
            )
        }
    }

    private fun notifyVisibleDataSetChanged(
        layoutManager: LinearLayoutManager?,
        adapter: FriendListAdapter
    ) {
        if (layoutManager != null) {
            // 调用RecyclerView的notifyItemRangeChanged接口实现局部刷新，传入的是起始索引和条目数
            try {
                // Rebinds only the on-screen rows, e.g. first visible 3 and last visible 9 give
                // itemCount 9 - 3 + 1 = 7; any exception here is caught and ignored.
                val startIndex = layoutManager.findFirstVisibleItemPosition()
                val endIndex = layoutManager.findLastVisibleItemPosition()
                val itemCount = endIndex - startIndex + 1
                adapter.notifyItemRangeChanged(startIndex, itemCount, "any")
            } catch (e: Exception) {
            }
        }
    }
}
