/*
 * Keeps the groups the local user belongs to in one observable list and finds them by gid with a
 * linear scan. The list is filled either by a blocking call through getGroupsListData with
 * forceLoad or in the background through refreshGroupsListAsync. Both paths end in setGroups,
 * which swaps the whole content and sends one add notice with null data. putGroup merges into an
 * existing entry instead of replacing it. The static helpers answer ownership and nickname
 * questions for the local user through the provider held by the client manager.
 */
package com.daltavio.chat.android.rainbowchat.cache;

import android.content.Context;
import android.util.Log;

import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper;
import com.daltavio.chat.android.rainbowchat.network.http.async.RefreshGroupsAsync;
import com.selsatec.android.ArrayListObservable;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;

import java.util.ArrayList;

import net.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 本地用户所在群的缓存：从服务端加载，按gid查找、增加、更新、删除，数据变化时通知观察者.
 */
public class GroupsProvider {
    private final static String TAG = "GroupsProvider";

    private final ArrayListObservable<GroupEntity> groupsListData = new ArrayListObservable<>();

    /**
     * @param forceLoad true表示先（阻塞地）从服务端重新加载群列表，不能在主线程中这样调用
     */
    public ArrayListObservable<GroupEntity> getGroupsListData(Context context, boolean forceLoad) {
        if (forceLoad) {
            // A null response (no local user) or a failed one leaves the cached list as it was,
            // and that list is returned.
            DataFromServer dfs = getGroupsListFromServer(context);
            if (dfs != null && dfs.isSuccess())
                setGroups(HttpRestHelper.parseGetGroupsListFromServer((String) dfs.getReturnValue()));
        }
        return groupsListData;
    }

    /**
     * @return 群信息，本地没有该群时返回null
     */
    public synchronized GroupEntity getGroupInfoByGid(String gid) {
        int index = getIndex(gid);
        return index == -1 ? null : groupsListData.get(index);
    }

    /**
     * @return 该群在列表中的位置，没有时返回-1
     */
    public int getIndex(String gid) {
        // This method takes no lock itself; getGroupInfoByGid, putGroup and remove call it while
        // holding the instance lock. A null gid never matches.
        ArrayList<GroupEntity> list = groupsListData.getDataList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getG_id() != null && list.get(i).getG_id().equals(gid))
                return i;
        }
        return -1;
    }

    /**
     * 加入一个群；已有时用新数据更新它.
     */
    public synchronized void putGroup(GroupEntity ge) {
        if (ge == null)
            return;
        // This method already holds the lock, so the call into the synchronized getGroupInfoByGid
        // simply re-enters it.
        GroupEntity old = getGroupInfoByGid(ge.getG_id());
        if (old == null) {
            groupsListData.add(ge);
        } else {
            // The existing object is updated in place, so any reference to it elsewhere sees the
            // new values; the notice carries that same object.
            old.update(ge);
            groupsListData.notifyObservers(new ArrayListObservable.UpdateDataToObserver<>(ArrayListObservable.UpdateTypeToObserver.unknowing, old));
        }
    }

    public void updateGroup(GroupEntity ge) {
        putGroup(ge);
    }

    public synchronized void remove(String gid) {
        // An unknown gid gives index -1, which the bounds check in remove(int, boolean) logs and
        // ignores.
        remove(getIndex(gid), true);
    }

    public synchronized void remove(int index, boolean notify) {
        if (index < 0 || index >= groupsListData.getDataList().size()) {
            Log.w(TAG, "remove时，无效的index=" + index);
            return;
        }
        groupsListData.remove(index, notify);
    }

    /**
     * 异步从服务端刷新群列表.
     */
    public void refreshGroupsListAsync(Context context) {
        new RefreshGroupsAsync(context) {
            @Override
            protected void postData(ArrayList<GroupEntity> groupList) {
                setGroups(groupList);
            }
        }.execute();
    }

    private void setGroups(ArrayList<GroupEntity> groupList) {
        // Swaps the content under the lock and notifies after it is released; a null list from the
        // server empties the cache.
        synchronized (this) {
            groupsListData.getDataList().clear();
            if (groupList != null)
                groupsListData.getDataList().addAll(groupList);
        }
        groupsListData.notifyObservers(new ArrayListObservable.UpdateDataToObserver<>(ArrayListObservable.UpdateTypeToObserver.add, null));
    }

    /**
     * 向服务端查询本地用户所在的群（同步调用）.
     *
     * @return 没有本地用户时返回null
     */
    public static DataFromServer getGroupsListFromServer(Context context) {
        RosterElementEntity localUser = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        if (localUser == null)
            return null;
        return HttpRestHelper.submitGetGroupsListFromServer(localUser.getUser_uid());
    }

    /**
     * @return 本地用户是否就是该群主uid对应的用户
     */
    public static boolean isGroupOwner(String ownerUid) {
        return MyApplication.getInstance2().getIMClientManager().isLocalUser(ownerUid);
    }

    /**
     * @return 本地用户是否是该群的群主
     */
    public static boolean isThisGroupOwner(String gid) {
        GroupEntity ge = MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupInfoByGid(gid);
        // A gid that is not in the cache gives false rather than an error.
        return ge != null && isGroupOwner(ge.getG_owner_user_uid());
    }

    /**
     * @return 本地用户的群内昵称，没有设置时为本地用户的昵称
     */
    public static String getMyNickNameInGroup(String nicknameInGroup) {
        // When CommonUtils.isStringEmpty reports the in-group nickname as empty, the local user's
        // nickname is used instead, or null if there is no local user.
        if (!CommonUtils.isStringEmpty(nicknameInGroup, true))
            return nicknameInGroup;
        RosterElementEntity localUser = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        return localUser == null ? null : localUser.getNickname();
    }

    /**
     * @return 本地用户在指定群中的昵称
     * @see #getMyNickNameInGroup(String)
     */
    public static String getMyNickNameInGroupEx(String gid) {
        GroupEntity ge = MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupInfoByGid(gid);
        // A gid that is not in the cache falls back in the same way as an unset in-group nickname.
        return getMyNickNameInGroup(ge == null ? null : ge.getNickname_ingroup());
    }

    /**
     * @return 有群内昵称时返回群内昵称，否则返回昵称
     */
    public static String getNickNameInGroup(String nickname, String nicknameInGroup) {
        // Same fallback rule as getMyNickNameInGroup, but for any member and with both names
        // supplied by the caller.
        return CommonUtils.isStringEmpty(nicknameInGroup, true) ? nickname : nicknameInGroup;
    }
}
