/*
 * Runs the second step of phone login. It shows the number the code was sent to and starts a
 * 60-second resend countdown. It then sends the entered code, the phone number and the app version
 * code to the server. The `tv_resend` view holds the countdown state in its selected flag:
 * `countDownTimer` clears the flag when it starts and sets it when it finishes, so resend requests
 * go out only after the countdown ends. A successful login reaches `loginSuccess`, which passes
 * the model to `LoginHelper` and then routes the user by whether they are new.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.main.loginimpl.LoginHelper
import com.daltavio.chat.module_base.entity.LoginModel
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.daltavio.chat.module_base.utils.showToast
import com.daltavio.chat.module_base.view.CodeEditText
import com.drake.net.Post
import com.drake.net.time.Interval
import com.drake.net.utils.scopeDialog
import com.selsatec.android.widget.BaseActivity
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import java.util.concurrent.TimeUnit

class TelLoginCodeActivity : BaseActivity(){

    /**
     * Filled from the "tel" intent extra by `TelLoginCodeActivity$$ARouter$$Autowired.inject`. It
     * stays empty when the intent has no extras.
     */
    @Autowired
    @JvmField
    var tel: String = ""
    /**
     * Tied to this activity's lifetime through `life(self())`. It must be built in `init` before
     * `countDownTimer` subscribes to it.
     */
    private lateinit var interval:Interval

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tel_login_code)
        init()
    }




    private fun init() {
        // Counts down from 60 to 1, one tick per second
        interval = Interval(1, 1, TimeUnit.SECONDS, 60).life(self())
        initListener()
        findViewById<AppCompatTextView>(R.id.tv_tel).text="已发送到${tel}"
        countDownTimer()
    }

    private fun initListener() {
        val rightObj: View = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
        rightObj.setOnClickListener {
            // Blocks repeat taps for one second, so a double tap cannot call finish twice.
            rightObj.isClickable=false
            finish()
            rightObj.postDelayed({
                rightObj.isClickable=true
            }, 1000)

        }
        findViewById<CodeEditText>(R.id.codeLayout).setCallback {
                code-> login(code)
        }
        val tvResend = findViewById<AppCompatTextView>(R.id.tv_resend)
        tvResend.setOnClickListener {
            // Clickability comes back after one second whether or not a request was sent, which
            // throttles taps.
            tvResend.isClickable=false
            // Selected only after the countdown has finished
            if(tvResend.isSelected){
                val newMsg = DataFromClient.n().setProcessorId(1017)
                    .setNewData(GsonUtils.toJson(
                        RestHashMap.n()
                            .p("phone", tel)
                        ) )
                // The countdown restarts only after the request succeeds. A failure is only
                // printed, so the view keeps its "重新发送" text and selected state, and the user can
                // try again.
                scopeDialog {
                    Post<Any>("https://im.example:8080/MyControllerJSON2") {
                        json(GsonUtils.toJson(newMsg) )
                    }.await()

                    showToast("验证码已发送")
                    countDownTimer()
                }.catch { it.printStackTrace() }
            }
            tvResend.postDelayed({
                tvResend.isClickable=true
            }, 1000)

        }

    }
    private fun login(code:String){
        val newMsg = DataFromClient.n().setProcessorId(1018)
            .setNewData(GsonUtils.toJson(
                RestHashMap.n()
                    .p("phone", tel)
                    .p("code", code)
                    .p("clientVersion", AppUtils.getAppVersionCode())
                )
            )
        // Shows a dialog while the request runs. An error, such as a rejected code, is shown and
        // leaves the user on this screen.
        scopeDialog {
            // Awaited inside the dialog scope, so the dialog stays up until the request completes
            // or throws into the catch below.
            loginRequest(newMsg, this@TelLoginCodeActivity)
        }.catch { it.localizedMessage?.let { message -> showErrorToast(message) } }
    }

    /**
     * Forwards to the private extension, so callers outside this class can finish the login with a
     * received model.
     */
    internal fun loginSuccess(loginModel: LoginModel) = loginModel.loginSuccess()

    private fun LoginModel.loginSuccess(){
        val loginModel = this
        LoginHelper.loginSuccess(this@TelLoginCodeActivity, loginModel) { _, _ ->
            showSuccessToast("登录成功")
            // New users go to the profile editing screen first, and everyone else goes straight to
            // the main screen.
            if(loginModel.authedUser.isNewUser){
                ARouterPath.launchLoginEditUserInfoActivity(self() )
            }else{
                ARouterPath.launchMainActivity(self() )
            }

            // Removes this screen so that back navigation does not return to code entry.
            finish()
        }
    }

    private fun countDownTimer(){
        // Deselecting first makes the resend handler ignore taps until the `finish` callback
        // selects the view again.
        findViewById<AppCompatTextView>(R.id.tv_resend).setSelected(false)
        interval.subscribe { index ->
            // 每秒更新 UI 或者指定的任务
            findViewById<AppCompatTextView>(R.id.tv_resend).setText("重新发送(${index}s)")
            findViewById<AppCompatTextView>(R.id.tv_resend).setTextColor(
                ColorUtils.getColor(R.color.c_9)
            )
            }
            .finish {
                // 结束时的回调
                findViewById<AppCompatTextView>(R.id.tv_resend).setText("重新发送")
                findViewById<AppCompatTextView>(R.id.tv_resend).setTextColor(
                    ColorUtils.getColor(R.color.c_3)
                )
                findViewById<AppCompatTextView>(R.id.tv_resend).setSelected(true)
            }
            .start()
    }




}
