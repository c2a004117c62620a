/*
 * Shows the signed-in user's blacklist as a paged list that supports pull-to-refresh and
 * load-more. onCreate builds the adapter, then wires the listeners, then fetches page 1. The
 * shared page field is set by the refresh and load-more callbacks and read by getData when it
 * builds each request. getData either replaces or appends rows depending on the mode.
 * removeBlackList lets callers drop a single row locally.
 */
package com.daltavio.chat.android.rainbowchat.logic.more

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryFriendInfo
import com.daltavio.chat.android.rainbowchat.utils.getDefaultLoginName
import com.daltavio.chat.module_base.entity.BlackListChildModel
import com.daltavio.chat.module_base.entity.BlackListModel
import com.daltavio.chat.module_base.utils.getEmptyView
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.selsatec.android.widget.BaseActivity
import com.selsatec.epc.common.util.CommonUtils
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import android.widget.ImageView

class BlackListActivity : BaseActivity() {
    /**
     * Assigned in initAdapter, so initListener must run after it because it registers the item
     * click on this adapter.
     */
    private lateinit var listAdapter: BaseQuickAdapter<BlackListChildModel, BaseViewHolder>
    /**
     * The 1-based page that getData sends. Refresh resets it to 1, and load-more raises it before
     * the request.
     */
    private var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_black_list)
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("黑名单")
        initAdapter()
        initListener()
        getData(true)
    }

    private fun initAdapter() {
        listAdapter =
            object : BaseQuickAdapter<BlackListChildModel, BaseViewHolder>(
                R.layout.item_black_list,
                null
            ) {
                // Rows are recycled, so any pending Glide load is cleared and the default avatar
                // is set first. Otherwise a previous row's picture could appear here.
                override fun convert(holder: BaseViewHolder, item: BlackListChildModel) {
                    holder.setText(R.id.tv_name, item.nickName)
                    //用户头像显示
                    val val_avatar: ImageView = holder.getView(R.id.iv_icon)
                    //先清除掉旧的并显示默认的人像图片
                    Glide.with(context).clear(val_avatar)
                    val_avatar.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)

                    val user_avatar_file_name = item.userAvatarFileName
                    // If the avatar file name is empty, the default image set above stays.
                    if (!CommonUtils.isStringEmpty(user_avatar_file_name, true)) {
                        // 加载用户头像图片
                        ImageCacheLoader.loadAvatarImgWithGlide(
                            context, user_avatar_file_name,
                            val_avatar, 7, R.drawable.default_avatar_for_contact_40dp_21pxround,
                            false, false
                        )
                    }
                }
            }

        val rv = findViewById<RecyclerView>(R.id.recyclerView)
        rv.adapter = listAdapter
        //默认为竖向排列
        rv.layoutManager = LinearLayoutManager(this)
        //使用固定大小的RecyclerView，增加性能
        rv.setHasFixedSize(true)
        // Shown whenever the adapter holds no rows, including after a refresh that returns
        // nothing.
        listAdapter.setEmptyView(getEmptyView(rv, text = "暂无相关数据"))
    }

    private fun initListener() {
        val backButton = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
        // 点击后暂时禁用按钮，防止重复点击
        backButton.setOnClickListener {
            // The button stays unclickable for 1000 ms after a tap, so a second tap during
            // finish() does nothing.
            backButton.isClickable = false
            finish()
            backButton.postDelayed({ backButton.isClickable = true }, 1000L)
        }
        // The position indexes the adapter's current data, and that row's userUid opens the user's
        // profile.
        listAdapter.setOnItemClickListener { adapter, view, position ->
            QueryFriendInfo.gotoWatchUserInfo(
                this@BlackListActivity,
                listAdapter.getItem(position).userUid,
                null
            )
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before fetching. The catch in getData lowers it again if the request
                // fails, so the same page is retried.
                page++
                getData(false)
            }
        })
    }

    private fun getData(isRefresh: Boolean) {
        scopeNetLife {
            // Each request asks for 15 rows of the current page for the local user, using the
            // token and user id of the default login.
            val dataFromClient = DataFromClient.n().setProcessorId(1008).setJobDispatchId(2).setActionId(31)
                .setToken(getDefaultLoginName()?.loginUserToken)
                .setUserId(getDefaultLoginName()?.loginUserId)
                .setNewData(
                    GsonUtils.toJson(RestHashMap.n().p("userId", imc().getLocalUserInfo().user_uid).p("page", page).p("pageNum", 15))
                )
            // Suspends until the POST response is parsed as a BlackListModel. Any exception goes
            // to the catch below.
            val model = Post<BlackListModel>("https://im.chat.example:8080/MyControllerJSON2") {
                json(GsonUtils.toJson(dataFromClient))
            }.await()
            val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            if (isRefresh) {
                // Clears a previous no-more-data state; otherwise load-more would stay disabled
                // after refreshing.
                refreshLayout.setNoMoreData(false)
                refreshLayout.finishRefresh()
                listAdapter.setNewInstance(model.entityList)
            } else {
                // A null list from the server appends nothing.
                listAdapter.addData(model.entityList ?: arrayListOf())
                refreshLayout.finishLoadMore()
            }
            // The last page disables further loading. For example, with totalPage 3, loading page
            // 3 ends paging.
            if (model.page == model.totalPage) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }.catch {
            // Only a failed load-more is rolled back. For example, a failed page 3 returns page to
            // 2, so the next pull asks for page 3 again.
            if (!isRefresh) {
                page--
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
            }
        }
    }

    /**
     * Removes only the first row with a matching uid and does nothing when none matches. The page
     * counter is left unchanged.
     */
    fun removeBlackList(uId: String) {
        var data = listAdapter.data
        val index = data.indexOfFirst { it.userUid == uId }
        if (index > -1) {
            listAdapter.removeAt(index)
        }
    }
}
