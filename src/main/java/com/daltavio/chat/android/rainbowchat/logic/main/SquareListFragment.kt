/*
 * Shows a two-column grid of users fetched page by page from a JSON POST endpoint, with
 * pull-to-refresh and load-more. The type passed to newInstance is stored in the arguments and
 * read back in onAttach. It decides whether the request flips the local user's sex value or sends
 * it unchanged. init builds the adapter, then the listeners that use it, then loads page one.
 * getData shares the page counter with the refresh listeners and rolls it back when a load-more
 * fails, and a failed refresh shows an empty-state panel whose retry button starts again from page
 * one.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.alarm.ChatListFragment
import com.daltavio.chat.android.rainbowchat.utils.defaultLoginName
import com.daltavio.chat.module_base.base.BaseFragment
import com.daltavio.chat.module_base.entity.SquareListChildModel
import com.daltavio.chat.module_base.entity.SquareListModel
import com.drake.net.Post
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetSocketTimeoutException
import com.drake.net.exception.NetUnknownHostException
import com.drake.net.exception.NetworkingException
import com.drake.net.utils.scopeNetLife
import com.selsatec.epc.common.util.CommonUtils
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_square_list.*

class SquareListFragment : BaseFragment() {

    // Stays 0 when no "type" argument was given; 0 matches neither constant, so, like TYPE_HOT, it
    // sends the user's own sex value.
    private var type = 0

    // One-based page number sent with each request; it is raised before a load-more and lowered
    // again if that load-more fails.
    private var page = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            type = it.getInt("type")
        }
    }

    override val contentViewId get() = R.layout.fragment_square_list

    override fun init() {
        // initAdapter must run before initListener, because the listeners read the lateinit
        // listAdapter and would throw if it were unset.
        initAdapter()
        initListener()
        getData(true)
    }

    private fun initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before the call so the request carries the next page, for example 2 after
                // the first page has loaded.
                page++
                getData(false)
            }

        })
        // Opens a chat with the tapped user, using that item's uid and nickname.
        listAdapter.setOnItemClickListener { _, _, position ->
            ChatListFragment.gotoChattingActivity(mActivity,listAdapter.getItem(position).userUid,listAdapter.getItem(position).nickName,null)
        }
        //点击后1秒内不可再次点击
        bt_not.setOnClickListener {
            // Ignores repeated taps while a reload is in flight; the posted runnable makes the
            // button clickable again after 1000 ms.
            it.isClickable = false
            page = 1
            getData(true)
            it.postDelayed({
                it.isClickable = true
            },1000)
        }
    }

    // Assigned in initAdapter and read by the listeners and by getData.
    private lateinit var listAdapter:BaseQuickAdapter<SquareListChildModel, BaseViewHolder>

    private fun initAdapter() {
        listAdapter = object :BaseQuickAdapter<SquareListChildModel, BaseViewHolder>(R.layout.item_square_list) {
            override fun convert(holder: BaseViewHolder, item: SquareListChildModel) {
                holder.setImageResource(R.id.iv_sex,if(item.userSex == 1) R.mipmap.ic_man else R.mipmap.ic_woman)
                holder.setText(R.id.tv_name,item.nickName)
                val iconView = holder.getView<ImageView>(R.id.iv_item_square_contenticon)
                // Rows are recycled, so any pending Glide load is cancelled and the placeholder is
                // restored before a new avatar is requested; otherwise an older request could land
                // on the reused view.
                Glide.with(context).clear(iconView)
                iconView.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)
                val imgFileName = item.userAvatarFileName
                // Without a file name the placeholder set above stays.
                if (!CommonUtils.isStringEmpty(imgFileName, true)) {
                    ImageCacheLoader.loadAvatarImgWithGlide(context, imgFileName, iconView,16,
                        R.drawable.default_avatar_for_contact_40dp_21pxround,false,false)
                }
            }
        }
        // Two columns per row; setHasFixedSize tells the RecyclerView that content changes do not
        // resize the list itself.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).let {
            it.adapter = listAdapter
            it.layoutManager = GridLayoutManager(mContext,2)
            it.setHasFixedSize(true)
        }
    }

    //分页获取广场用户列表,isRefresh为true时替换列表,否则追加
    fun getData(isRefresh: Boolean) {
        val userInfo = MyApplication.getInstance2().imClientManager.localUserInfo
        // The paging filter is serialized into the envelope's newData with a page size of 10; the
        // recommend flag is true only for TYPE_RECOMMEND, and then a user_sex of "1" is sent as
        // "0" and any other value as "1".
        val dataFromClient = DataFromClient.n()
            .setProcessorId(1008)
            .setJobDispatchId(2)
            .setActionId(28)
            .setToken(defaultLoginName?.loginUserToken)
            .setUserId(defaultLoginName?.loginUserId)
            .setNewData(Gson().toJson(RestHashMap.n()
                .p("page",page)
                .p("pageNum",10)
                .p("userSex",if(type==TYPE_RECOMMEND) if(userInfo.user_sex == "1") "0" else "1" else userInfo.user_sex)
                .p("userId",userInfo.user_uid)
                .p("recommend_flag",type==TYPE_RECOMMEND)))
        scopeNetLife {
            // Runs inside scopeNetLife, so the awaited POST is bound to the fragment's lifecycle,
            // and any exception goes to the catch block below.
            val model = Post<SquareListModel>("https://im.example:8080/MyControllerJSON2"){
                json(GsonUtils.toJson(dataFromClient))
            }.await()
            if(model != null){
                requireView().findViewById<LinearLayout>(R.id.ll_not_empty).visibility = View.GONE
                // A refresh clears the no-more-data state and replaces the list. A load-more
                // appends to it, treating a null entityList as empty.
                if(isRefresh){
                    refreshLayout.setNoMoreData(false)
                    refreshLayout.finishRefresh()
                    listAdapter.setNewInstance(model.entityList)
                }else{
                    listAdapter.addData(model.entityList?: arrayListOf())
                    refreshLayout.finishLoadMore()
                }
                // For example, with totalPage 3 the footer switches to no-more-data once page 3
                // has loaded, or right after the refresh when totalPage is 1.
                if(page == model.totalPage){
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        }.catch {
            // Both indicators are finished because the same handler serves refresh and load-more.
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            refreshLayout.setNoMoreData(false)
            // Undoes the earlier page++ so the next load-more asks for the same page again.
            if(!isRefresh) page--
            if(isRefresh){
                // Only refresh failures change the panel. Network-type exceptions show the error
                // text with the retry button, and any other failure shows the empty text without
                // it; a failed load-more leaves the current list untouched.
                if(it is NetworkingException || it is NetSocketTimeoutException || it is NetConnectException || it is NetUnknownHostException
                    ||it is NetworkingException){
                    requireView().findViewById<LinearLayout>(R.id.ll_not_empty).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_not_text).text = "网络连接发生错误,请刷新后重试"
                    requireView().findViewById<AppCompatTextView>(R.id.bt_not).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_not_image).setImageResource(R.mipmap.ic_not_net)
                }else{
                    requireView().findViewById<LinearLayout>(R.id.ll_not_empty).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_not_text).text = "暂无相关数据"
                    requireView().findViewById<AppCompatTextView>(R.id.bt_not).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.iv_not_image).setImageResource(R.mipmap.ic_not_empty)
                }
            }
        }
    }

    companion object{

        const val TYPE_RECOMMEND = 1
        const val TYPE_HOT = 2

        /**
         * Puts the type in the arguments bundle, which onAttach reads when the fragment is
         * attached.
         */
        fun newInstance(type: Int): SquareListFragment{
            val fragment = SquareListFragment()
            val args = bundleOf(
                "type" to type
            )
            fragment.arguments = args
            return fragment
        }

    }

}
