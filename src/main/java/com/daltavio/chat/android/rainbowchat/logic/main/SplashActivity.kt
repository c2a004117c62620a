/*
 * Decides where the app starts. onCreate drops a duplicate launcher instance, stores the json,
 * scheme and shareFilePath extras and calls init. init shows a popup that cannot be dismissed
 * until the user agrees to the terms. Once agreement is stored, redirectTo runs. redirectTo
 * initialises the SDK and, when a saved auto-login record exists, posts it to the server, saves
 * the returned credentials, logs into the IM server and opens MainActivity with the stored extras.
 * A missing record or any failure leads to the login screen instead.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.logic.main.loginimpl.LoginHelper
import com.daltavio.chat.android.rainbowchat.logic.main.loginimpl.LoginInfoToSave
import com.daltavio.chat.android.rainbowchat.utils.IntentFactory
import com.daltavio.chat.android.rainbowchat.utils.defaultLoginName
import com.daltavio.chat.android.rainbowchat.utils.saveDefaultLoginName
import com.daltavio.chat.module_base.base.BaseApp
import com.daltavio.chat.module_base.dialog.AgreementDialog
import com.daltavio.chat.module_base.entity.LoginModel
import com.daltavio.chat.module_base.utils.isAgreement
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.daltavio.chat.module_base.utils.setAgreement
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.selsatec.android.widget.BaseActivity
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient
import com.lxj.xpopup.XPopup

class SplashActivity : BaseActivity() {
    //启动参数
    private var json = ""
    //启动参数
    private var scheme = ""
    /**
     * Holds the path ShareActivity sent, or an empty string when the splash was started without a
     * share.
     */
    var shareFilePath = ""

    /**
     * 已同意用户协议则直接跳转，否则先显示协议弹窗
     */
    private fun init() {
        if (isAgreement) {
            redirectTo()
        } else {
            showAgreementDialog()
        }
    }

    /**
     * 显示用户协议弹窗
     */
    private fun showAgreementDialog() {
        // Outside taps and the back key cannot close the popup, so the flow only continues through
        // the dialog's onAgree.
        val builder = XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .maxWidth(SizeUtils.dp2px(310F))

        val dialog = AgreementDialog(this)
        dialog.onAgree = {
            setAgreement()
            redirectTo()
        }

        builder.asCustom(dialog).show()
    }

    /**
     * 有保存的自动登录信息时自动登录，否则进入登录页
     */
    fun redirectTo() {
        // In the shown flow this runs only after the user has agreed, either directly or from the
        // dialog callback.
        BaseApp.context.initSDK()

        var loginInfo = defaultLoginName
        // All four conditions must hold; a record with auto-login switched off also goes to the
        // login screen.
        if (loginInfo != null && loginInfo.loginUserId != null && loginInfo.loginUserToken != null && loginInfo.isAutoLogin) {
            val dataFromClient = DataFromClient.n()
                .setProcessorId(1020)
                .setNewData(
                    GsonUtils.toJson(
                        RestHashMap.n()
                            // 用户ID
                            .p("userId", loginInfo.loginUserId)
                            // token
                            .p("token", loginInfo.loginUserToken)
                            .p("clientVersion", AppUtils.getAppVersionCode())
                    )
                )
            // The catch block receives any exception thrown in this scope, including a failed
            // request, and falls back to manual login.
            scopeNetLife {
                val model = Post<LoginModel>("https://im.chatapp.example:8080/MyControllerJSON2") {
                    json(GsonUtils.toJson(dataFromClient))
                }.await()

                BaseApp.displaySquareFlag = model.displaySquareFlag
                // Replaces the stored record with the user id and token the server returned.
                saveDefaultLoginName(LoginInfoToSave(model.authedUser.user_uid, model.authedUser.token))
                // 保存认证成功后的用户信息
                MyApplication.getInstance2().getIMClientManager().setLocalUserInfo(model.authedUser)
                // 连接开始登陆
                LoginHelper.doLoginIMServer(this@SplashActivity, loginInfo.loginUserId, loginInfo.loginUserToken) { code, msg ->
                    ARouterPath.launchMainActivity(self(),json,scheme,shareFilePath)
                    finish()
                }
            }.catch {
                it.localizedMessage?.let { it1 -> LogUtils.e(it1) }
                login()
            }
        } else {
            login()
        }
    }

    /**
     * Finishing here keeps the back key on the login screen from returning to the splash.
     */
    private fun login() {
        IntentFactory.createLoginIntent(self())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A launcher MAIN intent reaching a non-root instance means the task already exists. This
        // copy only calls super.onCreate, which Android requires, and then finishes.
        if (!isTaskRoot) {
            val intent = intent
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null)
                if (action == "android.intent.action.MAIN") {
                    super.onCreate(savedInstanceState)
                    finish()
                    return
                }
        }
        MyApplication.appHearthCheckFlag = 1
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The extras default to empty strings, so MainActivity always receives non-null values.
        json = intent?.getStringExtra("json") ?: ""
        scheme = intent?.getStringExtra("scheme") ?: ""
        shareFilePath = intent?.getStringExtra("shareFilePath") ?: ""

        init()

        // Closes any SchemeActivity still in the stack once the splash has taken over.
        ActivityUtils.finishActivity(SchemeActivity::class.java)
    }

    /**
     * 重写keydown事件 拦截用户后退操作
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed so the user cannot leave mid-startup; all other keys keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


}
