/*
 * Base task that downloads the friend roster in the background through FriendsListProvider and
 * hands the parsed list to the subclass's postData for UI updates.
 */
package com.daltavio.chat.android.rainbowchat.network.http.async;

import android.content.Context;

import com.daltavio.chat.android.rainbowchat.cache.FriendsListProvider;
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper;
import com.selsatec.android.NewAsyncTask;
import com.selsatec.framework.dto.DataFromServer;

import java.util.ArrayList;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 刷新本地好友数据（网络数据异步接受完成之后，进行调用postData）
 *
 */
public abstract class RefreshRosterAsync extends NewAsyncTask<String, Integer, DataFromServer> {
    private final Context context;

    public RefreshRosterAsync(Context context) {
        this.context = context;
    }

    @Override
    protected DataFromServer doInBackground(String... params) {
        // Building the request, including any user checks, happens in FriendsListProvider; the
        // params passed to execute are not used.
        return FriendsListProvider.getRosterDataFromServer(context);
    }

    @Override
    protected void onPostExecute(DataFromServer dfs) {
        //网络请求成功
        if (dfs != null && dfs.isSuccess()) {
            String _returnValue = (String) dfs.getReturnValue();
            ArrayList<RosterElementEntity> friendList = HttpRestHelper.parseGetRosterFromServer(_returnValue);
            if (friendList != null && friendList.size() > 0) {
                for (RosterElementEntity friendEntity : friendList) {
                    friendEntity.setLiveStatus(friendEntity.getLiveStatus());
                }
            }
            // postData runs for every successful result, even when the parsed list is null or
            // empty, so implementations must handle both cases. Failed or null results skip it
            // entirely.
            postData(friendList);
        }
    }

    /**
     * 网络请求成功之后的回调（在此更新UI！！）
     */
    protected abstract void postData(ArrayList<RosterElementEntity> friendList);
}
