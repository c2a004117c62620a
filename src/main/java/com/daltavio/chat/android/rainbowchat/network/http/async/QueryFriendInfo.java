/*
 * Looks up a user's profile from the server on a background thread and, on success, refreshes the
 * cached roster entry or the pending alarm for that user before opening the profile screen.
 * doInBackground picks the lookup field from the length of the given string. onPostExecuteImpl
 * parses the reply and updates the caches, then either launches the profile or, for update tasks,
 * posts a chat-list refresh event. gotoWatchUserInfo is the entry point that decides between the
 * caller's own object, a network query and the local roster.
 */
package com.daltavio.chat.android.rainbowchat.network.http.async;

import android.app.Activity;

import com.blankj.utilcode.util.BusUtils;
import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.cache.AlarmsProvider;
import com.daltavio.chat.android.rainbowchat.cache.FriendsListProvider;
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.AddFriendActivity;
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper;
import com.daltavio.chat.module_base.utils.AppConfigKt;
import com.daltavio.chat.module_base.utils.router.ARouterPath;
import com.selsatec.android.widget.DataLoadingAsyncTask2;
import com.selsatec.framework.dto.DataFromServer;

import net.renvovan.mobileimsdk.android.ClientCoreSDK;
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

public class QueryFriendInfo extends DataLoadingAsyncTask2<Object, Integer, DataFromServer> {
    /**
     * When true, the task runs only as a refresh: no profile screen and no not-found feedback,
     * just the REFRESH_CHAT_LIST bus event on success.
     */
    private boolean isUpdate = false;

    /**
     * 构造函数.
     *
     * @param context 来自于哪个界面（context）的查询
     */
    public QueryFriendInfo(Activity context) {
        super(context, context.getString(R.string.general_loading));
    }

    /**
     * The flag is passed to the base class, and the field isUpdate is set to true here, so tasks
     * built with this constructor only refresh.
     */
    public QueryFriendInfo(Activity context,boolean isUpdate) {
        super(context,isUpdate);
        this.isUpdate = true;
    }

    @Override
    protected DataFromServer doInBackground(Object... params) {
        String userInfo = (String) params[0];
        // The string's length selects the lookup. 11 characters sends (true, value, null), 6
        // characters sends (false, null, value), and any other length sends (false, null, null).
        DataFromServer dataFromServer = HttpRestHelper.submitGetFriendInfoToServer(userInfo.length() == 11, userInfo.length() == 11 ? userInfo : null, userInfo.length() == 6 ? userInfo : null);
        return dataFromServer;
    }

    @Override
    protected void onPostExecuteImpl(Object o) {
        // o is handled as the server's return string. A null value, or one that does not parse
        // into a user, falls through to the not-found handling below.
        if (o != null) {
            String _returnValue = (String) o;
            RosterElementEntity userInfo = HttpRestHelper.parseGetFriendInfoFromServer(_returnValue);
            if (userInfo != null) {
                FriendsListProvider ds = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider();
                AlarmsProvider ap = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider();

                // A roster member gets its cached entry replaced and its alarm updated with type
                // 4. Anyone else only gets the alarm updated with type 8, so the new nickname and
                // avatar show in either list.
                if (ds != null && ds.isUserInRoster2(userInfo.getUser_uid())) {
                    // 如果此好友此时已经在好友列表中，则更新之
                    ds.putFriend(userInfo);
                    // 同时，如果此好友正在进行新消息提醒，则也同时更新之
                    if (ap != null) {
                        ap.updateAlarmTitleAndExtra1(4, userInfo.getUser_uid(), userInfo.getNickname(), userInfo.getUserAvatarFileName(), true);
                    }
                } else {
                    // 如果此好友此时不是在好友列表中，则把临时聊天数据更新之
                    if (ap != null) {
                        ap.updateAlarmTitleAndExtra1(8, userInfo.getUser_uid(), userInfo.getNickname(), userInfo.getUserAvatarFileName(), true);
                    }
                }

                if (!isUpdate&&context!=null)
                    ARouterPath.INSTANCE.launchFriendInfoActivity(context, userInfo);

                if (isUpdate)
                    BusUtils.post("REFRESH_CHAT_LIST");

                // Returning here keeps a successful lookup from reaching the not-found feedback
                // below.
                return;
            }
        }
        // 没查到
        if (!isUpdate&&context!=null) {
            // AddFriendActivity handles the miss itself; any other screen gets a generic tip
            // dialog.
            if (context instanceof AddFriendActivity) {
                ((AddFriendActivity) context).notUser();
            } else {
                AppConfigKt.showTipDialog(context, R.string.sns_find_firend_form_uid_not_exist_tip, 0, null, R.string.general_ok, null);
            }
        }
    }

    /**
     * 用来获取用户信息（主要是昵称等）
     * <p>
     * 根据情况可能会查询DB也可能会查询来自服务端的数据
     *
     * @param context  要在来自于哪个界面（context）的查询
     * @param userUid  用户标识id
     * @param refObject 可选参数，已有的用户信息对象
     */
    public static void gotoWatchUserInfo(Activity context, String userUid, RosterElementEntity refObject) {
        // 如果查看的是自己的信息，就直接调用本地之
        if (MyApplication.getInstance2().getIMClientManager().isLocalUser(userUid)) {
            ARouterPath.INSTANCE.launchUserInfoActivity(context);
            return;
        }
        // 走到这里，表示现在要查看的是好友的信息
        // 如果外部未能提供“用户信息”扩展对象，走本地DB或远程获取
        if (refObject == null) {
            // 如果是已连接服务器状态，则调用网络查询非好友用户信息的API
            // 否则查询本地DB（离线状态下只能用查询DB的方式）
            if (ClientCoreSDK.getInstance().isConnectedToServer()) {
                // When online, the server is queried, and the profile opens from onPostExecuteImpl
                // once the reply arrives.
                new QueryFriendInfo(context).execute(userUid);
            } else {
                // When offline, only users already in the cached roster can be shown. A user
                // outside the roster, or one without cached info, ends in the error toast.
                FriendsListProvider ds = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider();
                if (ds.isUserInRoster2(userUid)) {
                    RosterElementEntity userInfo = ds.getFriendInfoByUid2(userUid);
                    if (userInfo != null) {
                        ARouterPath.INSTANCE.launchFriendInfoActivity(context, userInfo);
                        return;
                    }
                }
                AppConfigKt.showErrorToast(R.string.chat_message_send_error);
            }
        } else {
            // 提供了refObject，那就直接调用用户信息查看界面
            ARouterPath.INSTANCE.launchFriendInfoActivity(context, refObject);
        }
    }
}
