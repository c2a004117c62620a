/*
 * Fetches the friend requests that arrived while the user was offline and raises the unread
 * request counts for them. doInBackground delegates to queryOfflineBeAddFriendsReq, which needs
 * the logged-in user's id. onPostExecute parses the reply and hands a non-empty list to
 * calculateUnreadFriendReqCount. That method compares each request's Ex10 timestamp with the
 * last-read timestamp saved in preferences.
 */
package com.daltavio.chat.android.rainbowchat.network.http.async;

import android.content.Context;
import android.util.Log;

import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;
import com.daltavio.chat.android.rainbowchat.utils.ToolKits;
import com.selsatec.android.NewAsyncTask;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;

import java.util.ArrayList;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 获取离线好友邀请列表
 * <p>
 * 此类就是要获取离线期间来自其它用户对使用者的好友添加请求，主要用于界面显示
 */
public class QueryOfflineFriendsReqAsync extends NewAsyncTask<String, Integer, DataFromServer> {
    private final Context context;

    public QueryOfflineFriendsReqAsync(Context context) {
        this.context = context;
    }

    @Override
    protected DataFromServer doInBackground(String... params) {
        return queryOfflineBeAddFriendsReq(context);
    }

    @Override
    protected void onPostExecute(DataFromServer dfs) {
        // A null or failed result logs an error; a successful reply with no requests changes
        // nothing.
        if (dfs != null && dfs.isSuccess()) {
            String _returnValue = (String) dfs.getReturnValue();
            ArrayList<RosterElementEntity> beAddFriendsList = HttpRestHelper.parseGetOfflineAddFriendsReqFromServer(_returnValue);
            if (beAddFriendsList != null && beAddFriendsList.size() > 0) {
                Log.d("QueryOfflineFriendsReqAsync", "离线好友请求读取成功，共有请求数：" + beAddFriendsList.size());
                calculateUnreadFriendReqCount(beAddFriendsList);
            }
        } else {
            Log.e("QueryOfflineFriendsReqAsync", "离线好友请求从服务端获取失败.");
        }
    }

    /**
     * 更新未读请求数量（持久层数据）
     * <p>
     * TODO:此计算方法是否靠谱？？？
     */
    public static void calculateUnreadFriendReqCount(ArrayList<RosterElementEntity> beAddFriendsList) {
        // 已阅读的最新的好友请求时间戳
        long hasReadLatestEx10 = SPManageKt.getHasReadLatestFriendReqTimestamp();
        // 如果以前没看过：需要把“此包”中所有的请求全部标记为未读哦
        if (hasReadLatestEx10 > 0) {// >0表示以前查询时至少已经看过好友请求列表了哦
            // The loop stops at the first stamped request that is not newer than the read mark,
            // relying on the list being ordered newest first. Example: a mark of 1000 with Ex10
            // values 1500, 0, 1200, 900, 1600 counts 1500 and 1200, skips 0, and stops at 900, so
            // 1600 is never counted.
            for (RosterElementEntity raf : beAddFriendsList) {
                long currentLongEx10 = CommonUtils.getLongValue(raf.getEx10(), 0);
                // Ex10 values that are missing or unparseable read as 0 and are skipped without
                // ending the loop.
                if (currentLongEx10 <= 0) {
                    // 此好友请求记录：没有写入时间戳，估计是以前的老数据
                } else {
                    // 此好友请求记录：时间戳大于已阅读的时间戳，那么它就是新数据哦
                    if (currentLongEx10 > hasReadLatestEx10) {
                        MyApplication.getInstance2().getIMClientManager().getFriendsReqProvider().addUnreadCount(raf.getUser_uid(), true);
                    }
                    // 此好友请求记录：时间戳<=已阅读的最新时间戳，那么根据其服务端返回排序逻辑（由新到老），它以后的记录必然全部是已阅读过了哦
                    else {
                        break;
                    }
                }
            }
        }
        // 此方式基本已不适用哦，因为“服务端是否已经发放给本地了”并不代表“本地已经看过了”！
        else {
            // With no saved read mark (0 or below), every request in the list raises an unread
            // count, including ones without a timestamp.
            for (RosterElementEntity raf : beAddFriendsList) {
                MyApplication.getInstance2().getIMClientManager().getFriendsReqProvider().addUnreadCount(raf.getUser_uid(), true);
            }
        }
    }


    /**
     * 向IM服务器请求获取"离线时"有谁给自己请求添加好友！
     * <p>
     * 说明：此方法是一个快捷方法包装，调用了它就表示向IM服务器发送了获取离线好友邀请请求哦
     *
     * @return 返回参考 {@link DataFromServer} 说明
     */
    public static DataFromServer queryOfflineBeAddFriendsReq(Context context) {
        // =========================================================== 获取通过http登陆时服务器返回的当前用户信息
        RosterElementEntity currentUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        // Without local user info there is no id to query with. The fatal error alert is shown and
        // a failed result is returned, which onPostExecute logs.
        if (currentUserInfo == null) {
            ToolKits.fetalErrorAlert(context);
            return DataFromServer.createDefaultFailed();
        }
        return HttpRestHelper.submitGetOfflineAddFriendsReqToServer(currentUserInfo.getUser_uid());
    }
}
