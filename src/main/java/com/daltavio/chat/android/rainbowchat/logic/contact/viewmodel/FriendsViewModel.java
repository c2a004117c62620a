package com.daltavio.chat.android.rainbowchat.logic.contact.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.ObserverFactory;
import com.daltavio.chat.android.rainbowchat.logic.contact.model.FriendItemValue;
import com.selsatec.android.ArrayListObservable;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import net.renvovan.mobileimsdk.android.utils.MBThreadPoolExecutor;
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

public class FriendsViewModel extends ViewModel {
    /** 重新加载好友列表数据的LiveData */
    private MutableLiveData<List<FriendItemValue>> friendsDataReloadLiveData = null;

    /** 好友在线状态及好友数据变化通知的LiveData */
    private MutableLiveData<Object> friendsDataChangedLiveData = null;

    /** 好友的在线状态变化通知观察者 */
    private Observer friendsLiveStatusChangeObs = null;

    /** 好友数据变化通知观察者 */
    private Observer friendsDataChangedObserver = null;

    private final AtomicInteger loadingFriendsCount = new AtomicInteger(0);

    public FriendsViewModel() {
        initLiveData();
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // 移除好友的在线状态变化通知观察者
        RosterElementEntity.removeLiveStatusChangeObs(friendsLiveStatusChangeObs);
        // 移除好友数据变化通知观察者
        if (friendsDataChangedObserver != null) {
            MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getRosterData().removeObserver(friendsDataChangedObserver);
        }
    }

    private void initLiveData() {
        if (friendsDataReloadLiveData == null) {
            // 重新加载好友列表数据的LiveData，用于发射数据给观察者
            friendsDataReloadLiveData = new MutableLiveData<>();
        }

        if (friendsDataChangedLiveData == null) {
            // 好友数据变化的LiveData，用于发射数据给观察者
            friendsDataChangedLiveData = new MutableLiveData<>();
        }

        if (friendsLiveStatusChangeObs == null) {
            // 用于监听在线和离线状态变化时的在线变化通知
            friendsLiveStatusChangeObs = new ObserverFactory.FriendLiveStatusChangeObs() {
                @Override
                protected void fireOnline(String onlineFriendUserId, String onlineFriendNickName) {
                    // 好友上线了
                    friendsDataChangedLiveData.postValue(onlineFriendNickName);
                }

                @Override
                protected void fireOffline(String offlineFriendUserId, String offlineFriendNickName) {
                    friendsDataChangedLiveData.postValue(offlineFriendNickName);
                }
            };
            RosterElementEntity.addLiveStatusChangeObs(friendsLiveStatusChangeObs);
        }

        if (friendsDataChangedObserver == null) {
            // 好友数据变化通知观察者
            friendsDataChangedObserver = (o, arg) -> {
                ArrayListObservable.UpdateDataToObserver updateData = null;
                if (arg != null) {
                    updateData = (ArrayListObservable.UpdateDataToObserver) arg;
                    if (updateData.getUpdateType() == ArrayListObservable.UpdateTypeToObserver.add) { // 新增数据时，需要更新全部数据
                        reloadFriendsData();
                        return;
                    }
                }

                friendsDataChangedLiveData.postValue(updateData);
            };
            MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getRosterData().addObserver(friendsDataChangedObserver);
        }
    }

    public MutableLiveData<List<FriendItemValue>> getFriendsDataReloadLiveData() {
        return friendsDataReloadLiveData;
    }

    public MutableLiveData<Object> getFriendsDataChangedLiveData() {
        return friendsDataChangedLiveData;
    }

    /**
     * 重新加载好友列表数据
     */
    public void reloadFriendsData() {
        //防止多次重复执行
        if (loadingFriendsCount.get() > 0)
            return;

        loadingFriendsCount.incrementAndGet();

        MBThreadPoolExecutor.runInBackground(() -> {
            loadingFriendsCount.decrementAndGet();
            // Loads run one at a time, so the last roster read is also the last one posted.
            synchronized (this) {
                //加载本地的缓存数据
                ArrayList<RosterElementEntity> newData = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getRosterData().getDataList();
                if (friendsDataReloadLiveData != null) {
                    friendsDataReloadLiveData.postValue(FriendItemValue.fromUserInfoList(newData));
                }
            }
        });

    }
}
