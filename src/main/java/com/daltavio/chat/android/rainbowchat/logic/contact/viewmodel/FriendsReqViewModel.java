package com.daltavio.chat.android.rainbowchat.logic.contact.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.daltavio.chat.android.rainbowchat.MyApplication;

import java.util.Observer;

public class FriendsReqViewModel extends ViewModel {
    /** 好友/群 请求的未读数变化的LiveData */
    private MutableLiveData<Integer> unreadCountChangedLiveData = null;
    /** 接受 好友/群 未读数数据变化通知 */
    private Observer unreadCountChangedObserver = null;

    public FriendsReqViewModel() {
        initLiveData();
    }

    /**
     * 当viewModel被清除时移除事件监听
     */
    @Override
    protected void onCleared() {
        super.onCleared();

        if (unreadCountChangedObserver != null && MyApplication.getInstance2().getIMClientManager().getFriendsReqProvider() != null) {
            MyApplication.getInstance2().getIMClientManager().getFriendsReqProvider().removeUnreadChangedObserver(unreadCountChangedObserver);
        }
    }

    /**
     * 初始化LiveData数据
     */
    private void initLiveData() {
        if (unreadCountChangedLiveData == null) {
            // 用于监听未读数据项变化的Live Data通知
            unreadCountChangedLiveData = new MutableLiveData<>();
        }

        if (unreadCountChangedObserver == null) {
            // 用于监听未读数变化的Observer通知
            unreadCountChangedObserver = (o, arg) -> {
                int c = (arg != null) ? (int) arg : 0;
                unreadCountChangedLiveData.postValue(c);
            };
            MyApplication.getInstance2().getIMClientManager().getFriendsReqProvider().addUnreadChangedObserver(unreadCountChangedObserver);
        }
    }

    /**
     * 触发重新获取好友/群 未读请求数据
     */
    public void reloadUnreadCountData() {
        int c = getUnreadCount();
        if (unreadCountChangedLiveData != null) {
            unreadCountChangedLiveData.postValue(c);
        }
    }

    public MutableLiveData<Integer> getUnreadCountChangedLiveData() {
        return unreadCountChangedLiveData;
    }

    public int getUnreadCount() {
        return MyApplication.getInstance2().getIMClientManager().getFriendsReqProvider().getUnreadCount();
    }
}
