/*
 * Base task that loads the user's group list from the server in the background and passes the
 * parsed list to the subclass's postData from onPostExecute.
 */
package com.daltavio.chat.android.rainbowchat.network.http.async;

import android.content.Context;

import com.daltavio.chat.android.rainbowchat.cache.GroupsProvider;
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper;
import com.selsatec.android.NewAsyncTask;
import com.selsatec.framework.dto.DataFromServer;

import java.util.ArrayList;

import net.renvovan.rainbowchat.http.logic.dto.GroupEntity;

/**
 * 刷新群列表信息（网络加载完成，则会调用postData）
 */
public abstract class RefreshGroupsAsync extends NewAsyncTask<String, Integer, DataFromServer> {
    private final Context context;

    public RefreshGroupsAsync(Context context) {
        this.context = context;
    }

    @Override
    protected DataFromServer doInBackground(String... params) {
        // Building the request happens in GroupsProvider; the params passed to execute are not
        // used.
        return GroupsProvider.getGroupsListFromServer(context);
    }

    @Override
    protected void onPostExecute(DataFromServer dfs) {
        // 网络请求成功
        if (dfs != null && dfs.isSuccess()) {
            String _returnValue = (String) dfs.getReturnValue();
            ArrayList<GroupEntity> groupList = HttpRestHelper.parseGetGroupsListFromServer(_returnValue);
            // postData is called only for a successful result and receives whatever the parser
            // returns, with no null or empty check here. A failed or null result never reaches it.
            postData(groupList);
        }
    }

    /**
     * 请求网络成功回调的方法(在此更新UI！！)
     */
    protected abstract void postData(ArrayList<GroupEntity> groupList);
}
