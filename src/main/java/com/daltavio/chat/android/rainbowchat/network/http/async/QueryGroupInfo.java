/*
 * Fetches a group's details from the server for the current user and opens the group info screen
 * only when the reply says the user is still a member. doInBackground stores the group id and user
 * id in fields before the request, so onPostExecuteImpl can log them. A member reply updates the
 * cached group, and a non-member reply removes it from the cache. gotoWatchGroupInfo chooses
 * between a given object, the network query and the local group cache.
 */
package com.daltavio.chat.android.rainbowchat.network.http.async;

import android.app.Activity;
import android.util.Log;

import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.cache.GroupsProvider;
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper;
import com.daltavio.chat.module_base.utils.AppConfigKt;
import com.daltavio.chat.module_base.utils.router.ARouterPath;
import com.selsatec.android.widget.DataLoadingAsyncTask2;
import com.selsatec.framework.dto.DataFromServer;

import net.renvovan.mobileimsdk.android.ClientCoreSDK;
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 查询群信息，并在查到后打开群信息界面。
 */

public class QueryGroupInfo extends DataLoadingAsyncTask2<Object, Integer, DataFromServer> {
    private static final String TAG = QueryGroupInfo.class.getSimpleName();

    private String gid = null;
    private String my_user_id = null;

    public QueryGroupInfo(Activity context) {
        super(context, context.getString(R.string.general_loading));
    }

    @Override
    protected DataFromServer doInBackground(Object... jsonsObjecys) {
        // Arguments are read in order: the group id first, then the querying user's id. Both are
        // kept for the log lines in onPostExecuteImpl.
        this.gid = (String) jsonsObjecys[0];
        this.my_user_id = (String) jsonsObjecys[1];

        DataFromServer dfs = HttpRestHelper.submitGetGroupInfoToServer(this.gid, this.my_user_id);
        return dfs;
    }

    @Override
    protected void onPostExecuteImpl(Object returnValue) {
        // Starts true so that every path except a confirmed membership ends with the tip dialog: a
        // null reply, an unparseable reply, or a reply saying the user is no longer in the group.
        boolean isInvalidGroup = true;

        if (returnValue != null) {
            String _returnValue = (String) returnValue;
            GroupEntity _group = HttpRestHelper.parseGetGroupInfoFromServer(_returnValue);
            if (_group != null) {
                // 服务端返回的结果中，指示我是否在群中
                if (_group.myselfIsInGroup()) {
                    Log.i(TAG, "【查询群信息】gid=" + this.gid + ", myUserId=" + my_user_id + " 【结果：YES-我在此群内】(尝试更新群列表缓存中的信息为最新）");

                    // 更新本地缓存的群数据
                    MyApplication.getInstance2().getIMClientManager().getGroupsProvider().updateGroup(_group);

                    // 服务器返回包，检测到我确实在该群组里
                    isInvalidGroup = false;
                    ARouterPath.INSTANCE.launchGroupInfoActivity(context, _group);
                } else {
                    Log.i(TAG, "【查询群信息】gid=" + this.gid + ", myUserId=" + my_user_id + " 【结果：NO-我已不在此群内！】(尝试清除群列表缓存中的记录）");

                    // The group is dropped from the cache so that lists built from it no longer
                    // show it; no screen opens in this branch.
                    MyApplication.getInstance2().getIMClientManager().getGroupsProvider().remove(_group.getG_id());
                }
            }
        }

        if (isInvalidGroup) {
            AppConfigKt.showTipDialog(context, "没有查到该群信息，该群已解散或您已不在群内！", "", null, "确认",null);
        }
    }

    public static void gotoWatchGroupInfo(Activity currentContext, String gid, GroupEntity refObject) {
        // 如果refObject不为null，则直接使用之
        if (refObject != null) {
            ARouterPath.INSTANCE.launchGroupInfoActivity(currentContext, refObject);
        }
        // 否则走的就是“网络数据获取” 哦
        else {
            // 连接着服务器的情况下
            if (ClientCoreSDK.getInstance().isConnectedToServer()) {
                // *** 从服务端获取该群的信息
                RosterElementEntity currentUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
                // Without local user info, the network query is skipped and the code falls through
                // to the cache lookup below, the same as when offline.
                if (currentUserInfo != null) {
                    new QueryGroupInfo(currentContext).execute(gid, currentUserInfo.getUser_uid());
                    return;
                }
            }

            // 尝试直接从本地缓存中来加载
            GroupsProvider gp = MyApplication.getInstance2().getIMClientManager().getGroupsProvider();
            // Cache fallback: a cached group opens the info screen directly. With no provider or
            // no entry, the user only gets the error toast.
            if (gp != null) {
                GroupEntity gi = gp.getGroupInfoByGid(gid);

                // 本地缓存中有该群信息，则直接启动群信息界面
                if (gi != null) {
                    ARouterPath.INSTANCE.launchGroupInfoActivity(currentContext, gi);
                   return;
                }
            }

            // 否则的话，就只好弹出提示了
            AppConfigKt.showErrorToast(R.string.chat_message_send_error);
        }
    }
}
