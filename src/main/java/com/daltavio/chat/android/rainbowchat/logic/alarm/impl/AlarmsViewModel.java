/*
 * Connects the app-wide alarms provider and network listener to LiveData that a screen can
 * observe. Creating the view model registers two callbacks. A change in the provider's observable
 * alarm list posts null to the list LiveData, and a network status change posts null to the
 * connection LiveData, so both values act as refresh signals rather than carrying data. onCleared
 * removes both registrations. The load methods either post the same refresh signal, ask the
 * provider to load once and then signal, or count unread items in the background and post the
 * number.
 */
package com.daltavio.chat.android.rainbowchat.logic.alarm.impl;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.alarm.model.AlarmDto;
import com.selsatec.android.ArrayListObservable;

import java.util.List;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import net.renvovan.mobileimsdk.android.utils.MBThreadPoolExecutor;

public class AlarmsViewModel extends ViewModel {

    private final static String TAG = "AlarmsViewModel";

    private MutableLiveData<List<AlarmDto>> alarmsLiveData = null;

    private MutableLiveData<Integer> alarmsUnreadLoadedLiveData = null;

    private MutableLiveData<?> netConnectionChangeLiveData = null;

    private Observer listDataObserver = null;

    private final AtomicInteger loadingAlarmsCounter = new AtomicInteger(0);

    private final AtomicInteger clearAllAlarmsUnreadCounter = new AtomicInteger(0);

    public AlarmsViewModel() {
        initLiveData();

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Log.i(TAG, "@@@@3【" + TAG + "】onCleared被调用了！");

        // 重置网络状态监听器
        MyApplication.getInstance2().getIMClientManager().getBaseEventListener().setNetworkStatusObserver(null);

        // 移除列表数据监听器
        ArrayListObservable<AlarmDto> lData = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider().getAlarmsData();
        // The observer is kept in a field only so that this removal can pass the same instance
        // that was added.
        if (lData != null && listDataObserver != null) {
            lData.removeObserver(listDataObserver);
        }
    }

    private void initLiveData() {
        Log.i(TAG, "@@@@3【" + TAG + "】initLiveData被调用了！");
        if (alarmsLiveData == null) {
            alarmsLiveData = new MutableLiveData<>();
        }
        if (alarmsUnreadLoadedLiveData == null) {
            alarmsUnreadLoadedLiveData = new MutableLiveData<>();
        }
        if (netConnectionChangeLiveData == null) {
            netConnectionChangeLiveData = new MutableLiveData<>();
        }

        // 初始化列表数据监听器
        listDataObserver = (observable, o) -> {
            // 收到此消息时，表式数据源有增、减、更新过
            alarmsLiveData.postValue(null);
        };
        ArrayListObservable<AlarmDto> lData = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider().getAlarmsData();
        lData.addObserver(listDataObserver);

        // 初始化网络状态监听器
        Observer netWorkStatusObserver = (observable, o) -> {
            netConnectionChangeLiveData.postValue(null);
        };
        MyApplication.getInstance2().getIMClientManager().getBaseEventListener()
                .setNetworkStatusObserver(netWorkStatusObserver);

    }

    /**
     * 通知 UI 重新加载 alarms 数据（向 alarmsLiveData 发布更新）。
     */
    public void loadAlarmsData() {
        Log.i(TAG, "@@@@3【" + TAG + "】loadAlarmsData。。。。");
        alarmsLiveData.postValue(null);
    }

    public void loadAlarmsDataOnce() {
        Log.i(TAG, "@@@@3【" + TAG + "】loadAlarmsDataOnce。。。。");
        if (loadingAlarmsCounter.get() > 0) return; // 正在加载中就不要重复加载

        loadingAlarmsCounter.incrementAndGet();

        loadingAlarmsCounter.decrementAndGet();

        // 让 AlarmsProvider 加载一次数据
        MyApplication.getInstance2().getIMClientManager()
                .getAlarmsProvider()
                .loadDataOnce();

        // 完成后，通知ui更新
        loadAlarmsData();
    }

    public void loadAlarmsUnread() {
        // getTotalFlagNum runs on a pool thread, and postValue passes the count to observers on
        // the main thread.
        MBThreadPoolExecutor.runInBackground(() -> {
            int cnt = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider().getTotalFlagNum();
            alarmsUnreadLoadedLiveData.postValue(cnt);
        });
    }

    public MutableLiveData<List<AlarmDto>> getAlarmsLiveData() {
        return alarmsLiveData;
    }

    public MutableLiveData<Integer> getAlarmsUnreadLoadedLiveData() {
        return alarmsUnreadLoadedLiveData;
    }

    public MutableLiveData<?> getNetConnectionChangeLiveData() {
        return netConnectionChangeLiveData;
    }

}
