/*
 * Drives a phone-number login screen. On creation it wires the input listeners, makes the privacy
 * and service-agreement phrases open web pages, and starts a GYManager pre-login whose success
 * opens the login activity. The mobile field's length decides whether the clear icon shows and
 * whether the login button counts as ready. A ready tap with consent checked and a valid number
 * posts a JSON request, then opens the code-entry screen. Back press asks for confirmation, then
 * the companion's doLogoutNoConfirm notifies the server, logs out of or releases the IM SDK, and
 * calls systemExit to clear notifications and close the app or its activities.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.IMClientManager
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper
import com.daltavio.chat.android.rainbowchat.utils.NotificationPromptHelper
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.daltavio.chat.module_base.utils.setStringClick
import com.daltavio.chat.module_base.utils.showTipDialog
import com.daltavio.chat.module_base.utils.showToast
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.selsatec.android.NewAsyncTask
import com.selsatec.android.widget.BaseActivity
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient
import com.selsatec.framework.dto.LogoutInfo
import com.g.gysdk.GYManager
import com.g.gysdk.GYResponse
import com.g.gysdk.GyCallBack

import java.util.Observer

import net.renvovan.mobileimsdk.android.ClientCoreSDK

class TelLoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tel_login)
        initListener()
        // setStringClick makes the two listed phrases clickable inside the tip text. The lambda
        // receives the tapped phrase and matches it by exact string, so any other value falls
        // through the when and does nothing.
        findViewById<AppCompatTextView>(R.id.tv_privacy).setStringClick(
            getString(R.string.text_login_tip_1),
            arrayOf("用户隐私政策", "用户服务协议"),
            {
                when (it) {
                    "用户隐私政策" -> {
                        ARouterPath.launchWebViewActivity(
                            self(),
                            "http://203.0.113.10:8080/policy/privacy-policy.html",
                            "示例隐私政策"
                        )
                    }
                    "用户服务协议" -> {
                        ARouterPath.launchWebViewActivity(
                            self(),
                            "http://203.0.113.10:8080/policy/user-policy.html",
                            "示例用户协议"
                        )
                    }
                }
            }
        )
        // Pre-login runs on every creation, after the listeners are wired, so the screen is
        // already usable while the loading dialog is up.
        ePreLogin()
    }

    private fun ePreLogin() {
        // The dialog is shown before the asynchronous call and both callbacks hide it, so it stays
        // until one of them fires.
        showLoadingDialog()
        GYManager.getInstance().ePreLogin(10000, object : GyCallBack {
            override fun onSuccess(response: GYResponse) {
                // Success only navigates to the login activity; this activity is not finished here
                // and stays on the back stack.
                ARouterPath.launchLoginActivity(self())
                hideLoadingDialog()
            }

            override fun onFailed(response: GYResponse) {
                showToast("一键登录失败，请使用其他登录方式")
                hideLoadingDialog()
                LogUtils.d("预取号失败$response")
            }
        })
    }

    private fun initListener() {
        findViewById<AppCompatImageView>(R.id.iv_clear)
            .setOnClickListener {
                // The view is made unclickable and re-enabled 1000 ms later to absorb rapid repeat
                // taps; the other two click handlers use the same pattern.
                it.isClickable = false
                findViewById<AppCompatEditText>(R.id.et_mobile).setText("")
                it.postDelayed({
                    it.isClickable = true
                }, 1000L)
            }
        findViewById<AppCompatEditText>(R.id.et_mobile).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Reads the length from the field itself rather than from s, so both checks see the
            // current text.
            override fun afterTextChanged(s: Editable?) {
                findViewById<AppCompatImageView>(R.id.iv_clear).visibility =
                    if (findViewById<AppCompatEditText>(R.id.et_mobile).length() > 0) View.VISIBLE else View.GONE
                // isSelected acts as the ready flag and is true only at exactly 11 characters. For
                // example, 10 digits leaves it false, and a login tap then only runs the re-enable
                // step.
                findViewById<AppCompatButton>(R.id.bt_login).isSelected =
                    findViewById<AppCompatEditText>(R.id.et_mobile).length() == 11
            }

        })
        findViewById<AppCompatTextView>(R.id.tv_switch_login_way).setOnClickListener {
            it.isClickable = false
            // Repeats the pre-login, showing the loading dialog again and, on success, opening the
            // login activity again.
            ePreLogin()
            it.postDelayed({
                it.isClickable = true
            }, 1000L)
        }
        findViewById<AppCompatButton>(R.id.bt_login).setOnClickListener {
            it.isClickable = false
            if (findViewById<AppCompatButton>(R.id.bt_login).isSelected) {
                if (findViewById<CheckBox>(R.id.cb_privacy).isChecked.not()) {
                    showToast("请勾选同意")
                } else {
                    val phone = findViewById<AppCompatEditText>(R.id.et_mobile).text.toString()
                    // Reaching this point needs 11 characters, consent and a passing
                    // isMobileSimple check. Eleven characters that include a letter fail here and
                    // show the format toast.
                    if (RegexUtils.isMobileSimple(phone)) {
                        val dataFromClient =
                            DataFromClient.n().setProcessorId(1017).setNewData(
                                GsonUtils.toJson(
                                    RestHashMap.n()
                                        .p("phone", phone)
                                )
                            )
                        // scopeDialog shows a dialog while the coroutine runs, and await suspends
                        // until the response arrives. If the request throws, the success toast and
                        // the navigation after it are skipped.
                        scopeDialog {
                            Post<Any>(
                                "https://im.example:8080/MyControllerJSON2"
                            ) {
                                json(GsonUtils.toJson(dataFromClient))
                            }.await()
                            showToast("验证码发送成功")
                            ARouterPath.launchTelLoginCodeActivity(self(), phone)
                        }
                    } else {
                        showToast("手机号格式非法")
                    }
                }
            }
            // The re-enable is scheduled right after the request starts, not after it completes,
            // so another tap is possible after one second while the first request is still
            // pending.
            it.postDelayed({
                it.isClickable = true
            }, 1000L)
        }
    }

    override fun doOnBackPressed() {
        showTipDialog(this, R.string.login_form_exit_app_tip) {
            // Passing true as exitJVM makes systemExit call AppUtils.exitApp instead of only
            // finishing the activities.
            doLogoutNoConfirm(self(), true, null)
        }
    }

    companion object {
        //静默注销
        fun doLogoutNoConfirm(context: Context, exitJVM: Boolean, obsAfterLogoutIMServer: Observer?) {
            //先提示服务器即将退出
            if (ClientCoreSDK.getInstance().isConnectedToServer()) {
                // The logout notice is sent only when connected. It runs on a background task, and
                // the IM logout below does not wait for it.
                object : NewAsyncTask<Any?, Int?, Any?>() {
                    override fun doInBackground(vararg params: Any?): Any? {
                        // When no local user is stored, nothing is submitted and the task just
                        // returns null.
                        val user = MyApplication.getInstance2().getIMClientManager().localUserInfo
                        if (user != null) {
                            val info = LogoutInfo()
                            info.uid = user.user_uid
                            info.deviceInfo = "just in android!"
                            info.osType = "0"
                            // 提交退出消息通知到服务器
                            HttpRestHelper.submitLogoutToServer(info)
                        }
                        return null
                    }
                }.execute()
            }

            // 注销完成后执行界面退出的观察者
            val afterLogoutedObservers = Observer { _, _ ->
                // 执行UI层退出事件
                systemExit(context, exitJVM)
                // The caller's observer, if given, is notified with null arguments only after
                // systemExit has run.
                obsAfterLogoutIMServer?.update(null, null)
            }
            //在线或者离线的状态，都要走该逻辑
            if (ClientCoreSDK.getInstance().isConnectedToServer()) {
                // 当前处于连接状态时
                IMClientManager.doLogoutIMServer(afterLogoutedObservers)
            } else {
                // 当前已处于非连接状态，则此时只需释放MobileIMSDK框架
                try {
                    // If releasing the SDK fails, the error is only logged, and the UI exit below
                    // still runs.
                    MyApplication.getInstance2().getIMClientManager().releaseMobileIMSDK()
                } catch (e: java.lang.Exception) {
                    LogUtils.e("错误发生于logoutMobileIMSDK:!isConnectedToServer:releaseMobileIMSDK()时：" + e.message, e)
                }

                // 执行UI层退出事件
                afterLogoutedObservers.update(null, null)
            }
        }


        /**
         * 系统退出/注销的收尾方法，用于在做完逻辑的退出功能后，收尾用的善后方法。
         *
         */
        fun systemExit(context: Context, exitJVM: Boolean) {
            // 关闭通知栏提示
            NotificationPromptHelper.cancelAllNotification(context)

            // 退出整个应用
            if (exitJVM) {
                // kill JVM & kill App
                AppUtils.exitApp()

            } else {
                // 关闭所有Activity
                try {
                    // A failure while finishing activities is logged as a warning and not
                    // rethrown.
                    ActivityUtils.finishAllActivities()
                } catch (e: Exception) {
                    LogUtils.w(e.message, e)
                }
            }
        }
    }
}
