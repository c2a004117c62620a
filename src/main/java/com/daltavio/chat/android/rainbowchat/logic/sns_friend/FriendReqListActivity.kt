package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.model.FriendsReqItemValue
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper
import com.daltavio.chat.android.rainbowchat.utils.NotificationPromptHelper
import com.daltavio.chat.android.rainbowchat.utils.getHasReadLatestFriendReqTimestamp
import com.daltavio.chat.android.rainbowchat.utils.setHasReadLatestFriendReqTimestamp
import com.daltavio.chat.module_base.utils.getEmptyView
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.selsatec.android.widget.BaseActivity
import com.selsatec.epc.common.util.CommonUtils
import com.selsatec.framework.dto.DataFromClient
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.json.JSONObject

class FriendReqListActivity : BaseActivity() {

    private lateinit var listAdapter: BaseQuickAdapter<FriendsReqItemValue, BaseViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_req_list)

        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("好友请求")

        initAdapter()
        getFriendReqList()
        initListener()
    }

    // 初始化好友请求列表
    private fun initAdapter() {
        listAdapter = object :
            BaseQuickAdapter<FriendsReqItemValue, BaseViewHolder>(R.layout.item_friend_req_list) {
            override fun convert(holder: BaseViewHolder, item: FriendsReqItemValue) {
                holder.setText(R.id.tv_friend_name, item.userInfo.nickname)
                holder.setText(R.id.tv_content, item.content)

                //头像
                val iv_avatar = holder.getView<ImageView>(R.id.iv_avatar)
                Glide.with(context).clear(iv_avatar)//必须清除glide
                iv_avatar.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)
                val userAvatarFileName = item.userInfo.userAvatarFileName
                if (!CommonUtils.isStringEmpty(userAvatarFileName)) {
                    ImageCacheLoader.loadAvatarImgWithGlide(
                        context,
                        userAvatarFileName,
                        iv_avatar,
                        7,
                        R.drawable.default_avatar_for_contact_40dp_21pxround,
                        false,
                        false
                    )
                }
            }

        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = listAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        //空布局
        listAdapter.setEmptyView(getEmptyView(recyclerView, text = "暂无好友请求", image = 0))
    }


    //获取好友请求列表
    private fun getFriendReqList() {
        this.scopeNetLife {

            //拼接请求参数
            val dataFromClient = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(4)
                .setActionId(7)
                .setNewData(MyApplication.getInstance2().imClientManager.localUserInfo.user_uid)

            //post请求服务端
            val result: String = Post<String>("https://im.example:8080/rest_post") {
                json(GsonUtils.toJson(dataFromClient))
            }.await()

            LogUtils.d(result)
            val responseObj = JSONObject(result)
            val isSuccess = responseObj.getBoolean("success")

            if (isSuccess) {

                val entityList = HttpRestHelper.parseGetOfflineAddFriendsReqFromServer(
                    responseObj.getString("returnValue")
                )

                val itemModelList = ArrayList<FriendsReqItemValue>()

                // 拿到一条以上的消息
                if (entityList.size > 0) {
                    val hasReadLatestTimestamp = getHasReadLatestFriendReqTimestamp()

                    for (value in entityList) {
                        val timestamp = CommonUtils.getLongValue(value.ex10)
                        var content = value.ex1
                        if (CommonUtils.isStringEmpty(content, true)) {
                            content = StringUtils.getString(R.string.verification_reminders_list_item_content)
                        }

                        itemModelList.add(
                            FriendsReqItemValue(
                                content,
                                timestamp,
                                (timestamp > hasReadLatestTimestamp),
                                value
                            )
                        )
                    }

                    val latestTimestamp: Long = CommonUtils.getLongValue(entityList[0].ex10)
                    MyApplication.getInstance2().imClientManager.friendsReqProvider.clearUnreadCount(true)
                    setHasReadLatestFriendReqTimestamp(latestTimestamp)
                } else {
                    //好友请求者列表为空
                    //清空未读数
                    MyApplication.getInstance2().imClientManager.friendsReqProvider.clearUnreadCount(true)
                }

                //清空vibrate或musicwarn
                NotificationPromptHelper.cancelNotification(this@FriendReqListActivity, NotificationPromptHelper.`NOTIFICATION_UNIQUE_INDENT_ID_ADD$FRIEND$REQUEST`);

                //刷新页面
                listAdapter.setNewInstance(itemModelList)
            }
        }

    }


    private fun initListener() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().apply {
            val button = this
            button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    // 防止重复点击，1秒后恢复可点击
                    button.isClickable = false
                    finish()
                    button.postDelayed({
                        button.isClickable = true
                    }, 1000L)
                }

            })
        }

        listAdapter.setOnItemClickListener { _, _, position ->

            val sg = listAdapter.getItem(position)
            val itemUserInfo = sg.userInfo

            //好友请求处理界面
            ARouterPath.launchFriendReqProcessActivity(this@FriendReqListActivity, itemUserInfo)
        }
    }


    /**
     * 刷新好友请求列表
     * 根据uId删除好友请求item
     */
    fun refreshFriendReqList(uId: String) {
        val dataList: MutableList<FriendsReqItemValue> = listAdapter.data
        for (value: FriendsReqItemValue in dataList) {
            if (value.userInfo.user_uid.equals(uId)) {

                //移除指定item对象
                listAdapter.remove(value)
                //未读消息数-1
                MyApplication.getInstance2().imClientManager.friendsReqProvider.subUnreadCount(uId, true)
                break
            }
        }
    }

}
