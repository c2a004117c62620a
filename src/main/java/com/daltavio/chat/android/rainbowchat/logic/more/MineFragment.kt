/*
 * Shows the signed-in user's profile header, a set of navigation shortcuts, and up to three
 * avatars from the user's pending add-friend requests. Each time the fragment resumes, setData
 * fills the header from the IM client's local user info. getFriendReqList then posts a request,
 * waits for the reply, and passes the parsed list to processingData, which sets the avatar row.
 * Outside code calls refreshUnreadFriendReqCount to update the badge and fetch the avatars again.
 * Every click listener launches an ARouter route and then disables its own view for one second.
 */
package com.daltavio.chat.android.rainbowchat.logic.more

import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper
import com.daltavio.chat.module_base.base.BaseFragment
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.selsatec.framework.dto.DataFromClient
import kotlinx.android.synthetic.main.fragment_mine.*
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity
import org.json.JSONObject

class MineFragment : BaseFragment() {

    override val contentViewId: Int get() {
        return R.layout.fragment_mine
    }

    /**
     * Only listeners are set here; data loading lives in onResume so the header and avatars reload
     * whenever the fragment becomes visible again.
     */
    override fun init() {
        initListener()
    }

    override fun onResume() {
        super.onResume()
        setData()
        getFriendReqList()
    }

    private fun setData() {
        // When there is no local user info, nothing is changed and the views keep their previous
        // content.
        MyApplication.getInstance2().getIMClientManager().getLocalUserInfo()?.let {
            tv_name.text = it.nickname
            tv_id.text = "星聊ID：${it.user_uid}"
            ImageCacheLoader.loadAvatarImgWithGlide(this, it.userAvatarFileName, iv_head, 16, R.drawable.default_avatar_for_contact_40dp_21pxround, false, false)
        }
    }

    private fun initListener() {
        iv_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clickability is turned off before launching and restored 1000 ms later through
                // postDelayed, so a quick double tap cannot open the same screen twice; every
                // listener below repeats this pattern on its own view.
                iv_search.isClickable = false
                ARouterPath.launchSearchMainActivity(mActivity)
                iv_search.postDelayed(Runnable { iv_search.isClickable = true }, 1000)
            }
        })
        iv_add_friends.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                iv_add_friends.isClickable = false
                ARouterPath.launchAddFriendActivity(mActivity)
                iv_add_friends.postDelayed(Runnable { iv_add_friends.isClickable = true }, 1000)
            }
        })
        iv_setting.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                iv_setting.isClickable = false
                ARouterPath.launchSettingActivity(mActivity)
                iv_setting.postDelayed(Runnable { iv_setting.isClickable = true }, 1000)
            }
        })
        tv_invite_code.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tv_invite_code.isClickable = false
                ARouterPath.launchInviteCodeActivity(mActivity, false)
                tv_invite_code.postDelayed(Runnable { tv_invite_code.isClickable = true }, 1000)
            }
        })
        // The avatar and the name below both open the same user-info route, each with its own
        // one-second lock.
        iv_head.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                iv_head.isClickable = false
                ARouterPath.launchUserInfoActivity(mActivity)
                iv_head.postDelayed(Runnable { iv_head.isClickable = true }, 1000)
            }
        })
        tv_name.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tv_name.isClickable = false
                ARouterPath.launchUserInfoActivity(mActivity)
                tv_name.postDelayed(Runnable { tv_name.isClickable = true }, 1000)
            }
        })
        tv_new_friend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tv_new_friend.isClickable = false
                ARouterPath.launchFriendReqListActivity(mActivity)
                tv_new_friend.postDelayed(Runnable { tv_new_friend.isClickable = true }, 1000)
            }
        })
        tv_mine_team.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tv_mine_team.isClickable = false
                ARouterPath.launchMineTeamActivity(mActivity)
                tv_mine_team.postDelayed(Runnable { tv_mine_team.isClickable = true }, 1000)
            }
        })
        tv_mine_group.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tv_mine_group.isClickable = false
                ARouterPath.launchMineGroupActivity(mActivity)
                tv_mine_group.postDelayed(Runnable { tv_mine_group.isClickable = true }, 1000)
            }
        })
        tv_mine_friend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tv_mine_friend.isClickable = false
                ARouterPath.launchMineFriendActivity(mActivity)
                tv_mine_friend.postDelayed(Runnable { tv_mine_friend.isClickable = true }, 1000)
            }
        })
        iv_qrcode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                iv_qrcode.isClickable = false
                ARouterPath.launchUserQrcodeActivity(mActivity)
                iv_qrcode.postDelayed(Runnable { iv_qrcode.isClickable = true }, 1000)
            }
        })
    }

    /**
     * The avatar row is fetched again on every call, whatever the count. The badge shows the count
     * only when it is positive; zero or a negative value sets it to GONE, so it takes no layout
     * space.
     */
    fun refreshUnreadFriendReqCount(count: Int) {
        getFriendReqList()
        if (count > 0) {
            tv_add_friend_num.visibility = View.VISIBLE
            tv_add_friend_num.text = count.toString()
        } else {
            tv_add_friend_num.visibility = View.GONE
        }
    }

    private fun getFriendReqList() {
        // The coroutine is bound to the fragment's lifecycle through Drake Net's scopeNetLife, so
        // a pending request is dropped when that lifecycle ends instead of touching views that no
        // longer exist.
        scopeNetLife {
            // With no local user info there is no uid to send, so the whole request is skipped and
            // the avatar row keeps its current state.
            val localUserInfo = MyApplication.getInstance2().getIMClientManager().localUserInfo ?: return@scopeNetLife
            // The processor, dispatch and action ids select the server-side handler, and the
            // user's uid is the only payload.
            val dataFromClient = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(4)
                .setActionId(7)
                .setNewData(localUserInfo.user_uid)
            // The body is the Gson JSON of dataFromClient. await suspends until the response
            // string arrives, so the parsing below runs only after the reply.
            val response = Post<String>("https://im.example:8080/rest_post") {
                json(GsonUtils.toJson(dataFromClient))
            }.await()
            LogUtils.d(response)
            // A reply whose success flag is false leaves the avatar row untouched. The list inside
            // returnValue is passed as a string to HttpRestHelper for parsing.
            val obj = JSONObject(response)
            if(obj.getBoolean("success")){
                val friendReqs = HttpRestHelper.parseGetOfflineAddFriendsReqFromServer(
                    obj.getString("returnValue")
                )
                processingData(friendReqs)
            }
        }
    }

    /**
     * All three avatar slots are hidden first, so a shorter list than last time does not leave
     * stale avatars visible.
     */
    private fun processingData(srcFriendsReq: java.util.ArrayList<RosterElementEntity>) {
        iv_head_1.visibility = View.GONE
        iv_head_2.visibility = View.GONE
        iv_head_3.visibility = View.GONE
        // An empty list leaves all three slots hidden.
        if (srcFriendsReq.size == 0) {
            return
        } else if (srcFriendsReq.size == 1) {
            iv_head_3.visibility = View.VISIBLE
            ImageCacheLoader.loadAvatarImgWithGlide(
                mActivity,
                srcFriendsReq[0].userAvatarFileName,
                iv_head_3,
                25,
                R.drawable.default_avatar_yuan_40_3x, // 使用默认的头像
                false,
                false
            )
        } else if (srcFriendsReq.size == 2) {
            iv_head_3.visibility = View.VISIBLE
            ImageCacheLoader.loadAvatarImgWithGlide(
                mActivity,
                srcFriendsReq[0].userAvatarFileName,
                iv_head_3,
                25,
                R.drawable.default_avatar_yuan_40_3x, // 使用默认的头像
                false,
                false
            )
            iv_head_2.visibility = View.VISIBLE
            ImageCacheLoader.loadAvatarImgWithGlide(
                mActivity,
                srcFriendsReq[1].userAvatarFileName,
                iv_head_2,
                25,
                R.drawable.default_avatar_yuan_40_3x, // 使用默认的头像
                false,
                false
            )
        } else if (srcFriendsReq.size == 3) {
            iv_head_3.visibility = View.VISIBLE
            ImageCacheLoader.loadAvatarImgWithGlide(
                mActivity,
                srcFriendsReq[0].userAvatarFileName,
                iv_head_3,
                25,
                R.drawable.default_avatar_yuan_40_3x, // 使用默认的头像
                false,
                false
            )
            iv_head_2.visibility = View.VISIBLE
            ImageCacheLoader.loadAvatarImgWithGlide(
                mActivity,
                srcFriendsReq[1].userAvatarFileName,
                iv_head_2,
                25,
                R.drawable.default_avatar_yuan_40_3x, // 使用默认的头像
                false,
                false
            )
            iv_head_1.visibility = View.VISIBLE
            ImageCacheLoader.loadAvatarImgWithGlide(
                mActivity,
                srcFriendsReq[2].userAvatarFileName,
                iv_head_1,
                25,
                R.drawable.default_avatar_yuan_40_3x, // 使用默认的头像
                false,
                false
            )
        } else if (srcFriendsReq.size > 3) {
            // With more than three requests, only the last three are shown, in list order from
            // left to right. For example, a list of 5 puts index 2 in iv_head_1, index 3 in
            // iv_head_2 and index 4 in iv_head_3.
            iv_head_1.visibility = View.VISIBLE
            ImageCacheLoader.loadAvatarImgWithGlide(
                mActivity,
                srcFriendsReq[srcFriendsReq.size-3].userAvatarFileName,
                iv_head_1,
                25,
                R.drawable.default_avatar_yuan_40_3x, // 使用默认的头像
                false,
                false
            )
            iv_head_2.visibility = View.VISIBLE
            ImageCacheLoader.loadAvatarImgWithGlide(
                mActivity,
                srcFriendsReq[srcFriendsReq.size-2].userAvatarFileName,
                iv_head_2,
                25,
                R.drawable.default_avatar_yuan_40_3x, // 使用默认的头像
                false,
                false
            )
            iv_head_3.visibility = View.VISIBLE
            ImageCacheLoader.loadAvatarImgWithGlide(
                mActivity,
                srcFriendsReq[srcFriendsReq.size-1].userAvatarFileName,
                iv_head_3,
                25,
                R.drawable.default_avatar_yuan_40_3x, // 使用默认的头像
                false,
                false
            )
        }
    }

    companion object {
        /**
         * The apply block is empty, so the new fragment has no arguments and gets all of its data
         * from the IM client and the network once it resumes.
         */
        fun newInstance(): MineFragment = MineFragment().apply {}
    }
}
