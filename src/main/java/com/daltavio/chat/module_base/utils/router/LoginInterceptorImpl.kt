/*
 * Every process call ends in exactly one callback. It either interrupts with an
 * IllegalStateException naming the route path, or continues with the unchanged postcard. A null
 * login user id and an empty one both count as logged out.
 */
package com.daltavio.chat.module_base.utils.router

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import net.renvovan.mobileimsdk.android.ClientCoreSDK

/**
 * 登录拦截器：路由的extra为[ARouterPath.LOGIN]（需要登录）而当前没有登录用户时中断跳转，
 * 中断后由[LoginNavigationCallbackImpl.onInterrupt]转到登录页。
 */
@Interceptor(priority = 1, name = "登录拦截器")
class LoginInterceptorImpl : IInterceptor {

    /**
     * Nothing to set up; the login state is read anew on each navigation.
     */
    override fun init(context: Context) {
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        if (postcard.extra == ARouterPath.LOGIN && ClientCoreSDK.getInstance().currentLoginUserId.isNullOrEmpty()) {
            callback.onInterrupt(IllegalStateException("需要登录后才能打开：" + postcard.path))
        } else {
            callback.onContinue(postcard)
        }
    }
}
