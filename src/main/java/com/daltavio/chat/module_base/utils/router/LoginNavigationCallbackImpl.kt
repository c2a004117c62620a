/*
 * Logs each navigation event by path. onInterrupt does not check why navigation stopped, so every
 * interruption leads to the login route.
 */
package com.daltavio.chat.module_base.utils.router

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils

/**
 * 路由跳转的回调：被登录拦截器中断时转到登录页，其余情况只记日志。
 */
class LoginNavigationCallbackImpl : NavigationCallback {

    override fun onFound(postcard: Postcard) {
        LogUtils.d("找到路由：" + postcard.path)
    }

    override fun onLost(postcard: Postcard) {
        LogUtils.w("没有找到路由：" + postcard.path)
    }

    override fun onArrival(postcard: Postcard) {
        LogUtils.d("已跳转到：" + postcard.path)
    }

    override fun onInterrupt(postcard: Postcard) {
        LogUtils.w("跳转被拦截（未登录）：" + postcard.path)
        // Started without a callback, so if the login navigation itself is lost or interrupted, it
        // is not routed back here.
        ARouter.getInstance().build(ARouterPath.LOGIN_PATH).navigation()
    }
}
