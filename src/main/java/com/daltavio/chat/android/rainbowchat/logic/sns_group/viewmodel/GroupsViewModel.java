/*
 * Keeps a LiveData of the group list for the UI and keeps it in step with the app-wide groups
 * provider. The constructor registers an observer on the provider's list data. Any change there
 * posts null to the LiveData as a bare refresh signal, while loadGroupsData reads the full list on
 * a pool thread and posts that list. So observers of getGroupsLiveData receive either a list or
 * null and must handle both. onCleared removes the observer so the provider stops calling into a
 * discarded ViewModel.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.daltavio.chat.android.rainbowchat.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import net.renvovan.mobileimsdk.android.utils.MBThreadPoolExecutor;
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity;

/**
 * 一个MVVM模式下的ViewModel类，用于管理群聊列表数据。
 *
 * 继承自ViewModel类，以确保数据在配置更改（如屏幕旋转）时不会丢失。
 */
public class GroupsViewModel extends ViewModel {
    private static final String TAG = "GroupsViewModel";

    /** 用于保存群聊数据的LiveData对象 */
    private MutableLiveData<List<GroupEntity>> groupsLiveData = null;

    /** 观察者对象，用于在数据发生变化时接收通知 */
    private Observer groupDataObserver = null;

    /** 用于标记是否正在加载群聊数据 */
    private final AtomicInteger loadingGroupsCount = new AtomicInteger(0);

    public GroupsViewModel() {
        super();
        this.initLiveData();
    }

    /**
     * ViewModel被清除时调用，用于移除数据观察者
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        Log.i(TAG, "@@@@2【GroupsViewModel】onCleared被调用了！");

        // Looks up the provider's list data with the same arguments used when registering, so the
        // observer added in initLiveData is the one removed.
        if (this.groupDataObserver != null) {
            MyApplication.getInstance2().getIMClientManager().getGroupsProvider()
                    .getGroupsListData(null, false).removeObserver(groupDataObserver);
        }
    }

    /**
     * 初始化LiveData对象，并设置数据观察者
     */
    private void initLiveData() {
        Log.i(TAG, "@@@@2【GroupsViewModel】initLiveData被调用了！");

        if (groupsLiveData == null) {
            this.groupsLiveData = new MutableLiveData<>();
        }

        this.groupDataObserver = (o, arg) -> {
            Log.i(TAG, "@@@@2【GroupsViewModel】全局数据模型中数据已发生改动，马上通过postValue通知ui层！");
            // 由于这里仅仅只是想要通知UI层有群数据更新了，而不在乎是那个更新了，
            // 所以此处再传递变更的数据是没有意义的，只需简单地传递一个null就可以通知UI层刷新了
            groupsLiveData.postValue(null);
        };

        //# Begin - 设置群聊列表数据变动的观察者
        MyApplication.getInstance2().getIMClientManager().getGroupsProvider()
                .getGroupsListData(null, false)
                .addObserver(this.groupDataObserver);
        Log.i(TAG, "@@@@2【GroupsViewModel】initLiveData中..getGroupsListData().addObserver(this.listDataObserver)！");
        //# End - 设置群聊列表数据变动的观察者
    }

    /**
     * 加载群聊列表数据。
     * 此方法使用异步后台线程进行数据读取和处理，避免ANR（应用程序无响应）问题。
     * 加载的数据将通过LiveData的observe()传递给UI进行处理。
     */
    public void loadGroupsData() {
        Log.i(TAG, "@@@@2【GroupsViewModel】loadGroupsData。。。。");
        // Drops repeat calls while an earlier request is still waiting for a pool thread.
        if(this.loadingGroupsCount.get() > 0) {
            return;
        }

        this.loadingGroupsCount.incrementAndGet();


        MBThreadPoolExecutor.runInBackground(()->{
            long t = System.currentTimeMillis();

            // The counter drops before the read, not after it. So a new loadGroupsData call is
            // accepted as soon as this job starts, even while the read below is still running.
            loadingGroupsCount.decrementAndGet();

            // 注意：此处已经是在(线程池中的)子线程中了，所以这里直接调用阻塞式的本地API不会有不良影响
            ArrayList<GroupEntity> dataList = MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupsListData(null, false).getDataList();

            if (groupsLiveData != null) {
                // postValue delivers the list on the main thread. If several posts land before it
                // runs, observers only see the last one.
                groupsLiveData.postValue(dataList);

                Log.i(TAG, "@@@@2【GroupsViewModel】loadGroupsData完成，耗时："+(System.currentTimeMillis()-t)+"ms");
            }
        });
    }

    /**
     * 获取群聊列表数据的LiveData对象。
     *
     * @return 群聊列表数据的LiveData对象
     */
    public MutableLiveData<List<GroupEntity>> getGroupsLiveData() {
        return groupsLiveData;
    }
}
