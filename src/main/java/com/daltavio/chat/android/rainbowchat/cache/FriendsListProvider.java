/*
 * Keeps the friend roster in memory as one observable list and finds entries by uid with a linear
 * scan in getIndex. putFriend and remove change single entries under the instance lock.
 * refreshRosterAsync replaces the whole content when the background load delivers it, sends one
 * add notice with null data, then passes the new list to the optional afterRefresh observer.
 * getRosterDataFromServer is the blocking request for the local user's roster and gives null until
 * a local user is known.
 */
package com.daltavio.chat.android.rainbowchat.cache;

import android.content.Context;

import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper;
import com.daltavio.chat.android.rainbowchat.network.http.async.RefreshRosterAsync;
import com.selsatec.android.ArrayListObservable;
import com.selsatec.framework.dto.DataFromServer;

import java.util.ArrayList;
import java.util.Observer;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 好友列表（roster）缓存：从服务端加载，按uid查找、增加、更新、删除，数据变化时通知观察者.
 */
public class FriendsListProvider {
    /**
     * Observers receive an UpdateDataToObserver for each change; a replaced entry and a full
     * reload write to the backing list directly, so the code builds those notices itself.
     */
    private final ArrayListObservable<RosterElementEntity> rosterData = new ArrayListObservable<>();

    public ArrayListObservable<RosterElementEntity> getRosterData() {
        return rosterData;
    }

    /**
     * @return 好友信息，不在好友列表中时返回null
     */
    public RosterElementEntity getFriendInfoByUid2(String uid) {
        int index = getIndex(uid);
        return index == -1 ? null : rosterData.get(index);
    }

    public boolean isUserInRoster2(String uid) {
        return getIndex(uid) != -1;
    }

    /**
     * 已在列表中则替换为新数据，否则加入列表.
     */
    public synchronized void putFriend(RosterElementEntity re) {
        int index = getIndex(re.getUser_uid());
        if (index == -1) {
            rosterData.add(re);
        } else {
            // Setting through getDataList() goes around the observable list's own add and remove,
            // so the change is announced explicitly with an unknowing notice that carries the new
            // entry.
            rosterData.getDataList().set(index, re);
            rosterData.notifyObservers(new ArrayListObservable.UpdateDataToObserver<>(ArrayListObservable.UpdateTypeToObserver.unknowing, re));
        }
    }

    /**
     * @return true表示该好友在列表中并已被删除
     */
    public synchronized boolean remove(String uid) {
        int index = getIndex(uid);
        if (index == -1)
            return false;
        // The second argument is passed the same way GroupsProvider forwards its notify parameter.
        rosterData.remove(index, true);
        return true;
    }

    /**
     * 与IM服务器断开时把所有好友置为离线.
     */
    public void offlineAll() {
        // Iterates over a copy so a refresh or remove running at the same time cannot change the
        // list during the loop; entries change in place and no notice is sent here.
        for (RosterElementEntity re : new ArrayList<>(rosterData.getDataList()))
            re.offline();
    }

    /**
     * 异步从服务端刷新好友列表，完成后通知afterRefresh（可为null）.
     */
    public void refreshRosterAsync(Context context, final Observer afterRefresh) {
        new RefreshRosterAsync(context) {
            @Override
            protected void postData(ArrayList<RosterElementEntity> friendList) {
                // Clear and addAll run under the provider's lock so putFriend and remove never see
                // a half-filled list; observers are called after the lock is released. A null
                // result leaves the roster empty.
                synchronized (FriendsListProvider.this) {
                    rosterData.getDataList().clear();
                    if (friendList != null)
                        rosterData.getDataList().addAll(friendList);
                }
                rosterData.notifyObservers(new ArrayListObservable.UpdateDataToObserver<>(ArrayListObservable.UpdateTypeToObserver.add, null));
                if (afterRefresh != null)
                    afterRefresh.update(null, friendList);
            }
        }.execute();
    }

    /**
     * 向服务端查询本地用户的好友列表（同步调用）.
     *
     * @return 没有本地用户时返回null
     */
    public static DataFromServer getRosterDataFromServer(Context context) {
        RosterElementEntity localUser = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        if (localUser == null)
            return null;
        return HttpRestHelper.submitGetRosterToServer(localUser.getUser_uid());
    }

    private int getIndex(String uid) {
        ArrayList<RosterElementEntity> list = rosterData.getDataList();
        for (int i = 0; i < list.size(); i++) {
            // Entries with a null uid are skipped, so a null argument never matches and the result
            // is -1.
            if (list.get(i).getUser_uid() != null && list.get(i).getUser_uid().equals(uid))
                return i;
        }
        return -1;
    }
}
