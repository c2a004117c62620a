/*
 * Lays down a fixed setup order for fragments. onCreate calls the onCreateAfter hook. onCreateView
 * then reads the arguments, builds the views, and runs the other-setup and listener hooks, in that
 * order, so each step can use what the step before it set up. Small helpers give the current user,
 * the context and the activity, and can refresh only the rows a RecyclerView is showing.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltavio.chat.android.rainbowchat.MyApplication;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

    private static final String TAG = BaseFragment.class.getSimpleName();

    public BaseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so this hook must not touch views.
        onCreateAfter();
    }

    /**
     * 在onCreate之后回调，子类可按需重写
     */
    protected void onCreateAfter() {
        // do nothing
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are parsed before initViews so that view building can use them. With no
        // arguments, initDataFromIntent is not called at all.
        Bundle bundle = getArguments();
        if (bundle != null) {
            initDataFromIntent(bundle);
        }
        // initOthers and initListeners run only after initViews has returned the content view, so
        // they can find and wire its children.
        View contentView = initViews(inflater, container);
        initOthers();
        initListeners();

        return contentView;
    }

    // get数据
    protected void initDataFromIntent(Bundle bundle) {
    }

    // 实例化视图
    protected abstract View initViews(LayoutInflater inflater, ViewGroup container);

    /**
     * 其他初始化
     */
    protected void initOthers() {
    }

    /**
     * 为界面设置监听器
     */
    protected void initListeners() {
        // do nothing
    }

    /**
     * getResources() needs the fragment to be attached to a context, or it throws
     * IllegalStateException.
     */
    public String $$(int resourceId) {
        return getResources().getString(resourceId);
    }
    /**
     * Returns null, after logging, if the application lookup throws.
     */
    protected RosterElementEntity lu() {
        try {
            return MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        }catch (Exception e){
            Log.w(TAG, e);
        }
        return null;
    }

    public Context c(){
        return this.getContext();
    }
    public Activity a(){
        return this.getActivity();
    }

    /**
     * 避免由notifyDataSetChanged损耗过多资源问题，此方法通过只更新当前界面看到的行的方式来降低
     * 资源损耗。
     *
     * @param layoutManager
     * @param adapter
     */
    public void notifyVisibleDataSetChanged(LinearLayoutManager layoutManager,
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        try{
            if(layoutManager != null && adapter != null) {
                // For example, with rows 3 to 7 on screen, count is 7 - 3 + 1 = 5, so rows 3
                // through 7 are rebound.
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                int count = lastItem - firstItem + 1;

                // payload为局部刷新用的可选参数
                adapter.notifyItemRangeChanged(firstItem, count, "any");
            }
            else {
                Log.w(TAG, "无效的参数：layoutManager="+layoutManager+"， adapter="+adapter);
            }
        }catch (Exception e){
            Log.w(TAG, e);
        }
    }

    /**
     * 分发触摸事件，为了{@link Activity}事件统一拦截预留的空实现。
     *
     * @param ev
     * @return
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 该函数体由子类按实际情况实现
        return false;
    }
}
