/*
 * Settings screen that shows the stored message-tone state and the app version, and binds each row
 * to an action. The rows toggle the tone preference, open the feedback, blacklist or web pages
 * through the router, check for updates with the server, or confirm account cancellation or logout
 * in dialogs. The field isOpen mirrors the stored tone preference: onCreate reads it before
 * initListener installs the handler that flips it. Every click handler makes its view unclickable,
 * runs its action, then makes it clickable again 1000 ms later, so rapid repeated taps only act
 * once.
 */
package com.daltavio.chat.android.rainbowchat.logic.more

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.utils.AppVersionUpdate
import com.daltavio.chat.android.rainbowchat.utils.ToolKits
import com.daltavio.chat.android.rainbowchat.utils.isAPPMsgToneOpen
import com.daltavio.chat.android.rainbowchat.utils.setAPPMsgToneOpen
import com.daltavio.chat.module_base.entity.UpdateInfoModel
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.daltavio.chat.module_base.utils.showTipDialog
import com.daltavio.chat.module_base.utils.showTitleTipDialog
import com.daltavio.chat.module_base.utils.showToast
import com.daltavio.chat.module_base.view.SwitchButton
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.selsatec.android.widget.BaseActivity
import com.selsatec.framework.dto.DataFromClient
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class SettingActivity : BaseActivity() {
    /**
     * Working copy of the stored message-tone flag. onCreate loads it and the tone row flips it,
     * and every flip is written back through setAPPMsgToneOpen so the two never drift apart.
     */
    var isOpen = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("系统设置")
        isOpen = isAPPMsgToneOpen()
        // The switch is disabled so it only displays the state. Taps go to the text row instead,
        // which updates the preference and the switch together.
        findViewById<SwitchButton>(R.id.switch_new_message_notice).isEnabled =
            false
        findViewById<SwitchButton>(R.id.switch_new_message_notice).setChecked(
            isOpen
        )
        findViewById<SwitchButton>(R.id.switch_new_message_notice)
            .setEnableEffect(true)
        // Shows the version name with a "v" prefix, e.g. a version name of 1.2.0 is shown as
        // v1.2.0.
        findViewById<AppCompatTextView>(R.id.tv_version).text =
            "v" + AppUtils.getAppVersionName()
        // Listeners are installed only after isOpen has been read, so the first toggle starts from
        // the stored value.
        initListener()
    }

    private fun initListener() {
        val topBarBackButton = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
        topBarBackButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Blocks a second tap while finish() takes effect; the delayed re-enable only
                // matters if the screen is still showing after one second.
                topBarBackButton.isClickable = false
                finish()
                topBarBackButton.postDelayed(
                    { topBarBackButton.isClickable = true }, 1000
                )
            }
        })
        val tvNewMessageNotice: AppCompatTextView = findViewById(R.id.tv_new_message_notice)
        tvNewMessageNotice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tvNewMessageNotice.isClickable = false
                // The order is to flip the field, persist it, show the matching toast, then sync
                // the switch. For example, a stored false becomes true, the "opened" hint is shown
                // and the switch turns on.
                isOpen = !isOpen
                setAPPMsgToneOpen(isOpen)
                showToast(if (isOpen) R.string.main_more_msg_tone_opend_hint else R.string.main_more_msg_tone_closed_hint)
                findViewById<SwitchButton>(R.id.switch_new_message_notice).isChecked =
                    isOpen
                tvNewMessageNotice.postDelayed({ tvNewMessageNotice.isClickable = true }, 1000)
            }
        })

        val tvFeedback: AppCompatTextView = findViewById(R.id.tv_feedback)
        tvFeedback.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                tvFeedback.isClickable = false
                // 进入意见反馈页面
                ARouterPath.launchFeedbackActivity(this@SettingActivity)
                tvFeedback.postDelayed({
                    tvFeedback.isClickable = true
                },1000)
            }
        })

        val tvBlackList: AppCompatTextView = findViewById(R.id.tv_black_list)
        tvBlackList.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                tvBlackList.isClickable = false
                ARouterPath.launchBlackListActivity(this@SettingActivity)
                tvBlackList.postDelayed({
                    tvBlackList.isClickable = true
                },1000)
            }
        })

        val tvVersionTitle: AppCompatTextView = findViewById(R.id.tv_version_title)
        tvVersionTitle.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                tvVersionTitle.isClickable = false
                // checkVersion returns at once and the request runs in its own scope, so the 1000
                // ms re-enable does not wait for the server's reply.
                checkVersion()
                tvVersionTitle.postDelayed({
                    tvVersionTitle.isClickable = true
                },1000)
            }
        })

        val tvCancellationAccount: AppCompatTextView = findViewById(R.id.tv_cancellation_account)
        tvCancellationAccount.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                tvCancellationAccount.isClickable = false
                cancellationAccount()
                tvCancellationAccount.postDelayed({
                    tvCancellationAccount.isClickable = true
                },1000)
            }
        })

        val tvLogout: AppCompatTextView = findViewById(R.id.tv_logout)
        tvLogout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                tvLogout.isClickable = false
                logout()
                tvLogout.postDelayed({
                    tvLogout.isClickable = true
                },1000)
            }
        })

        // 用户协议
        val tvUserAgreement: AppCompatTextView = findViewById(R.id.tv_user_agreement)
        tvUserAgreement.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                tvUserAgreement.isClickable = false
                // The user agreement and privacy rows work the same way and differ only in the
                // page they load and the title they pass to the web view.
                ARouterPath.launchWebViewActivity(this@SettingActivity,"http://203.0.113.10:8080/policy/user-policy.html","示例用户协议")
                tvUserAgreement.postDelayed({
                    tvUserAgreement.isClickable = true
                },1000)
            }
        })

        // 隐私政策
        val tvPrivacyAgreement: AppCompatTextView = findViewById(R.id.tv_privacy_agreement)
        tvPrivacyAgreement.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                tvPrivacyAgreement.isClickable = false
                ARouterPath.launchWebViewActivity(this@SettingActivity,"http://203.0.113.10:8080/policy/privacy-policy.html","示例隐私政策")
                tvPrivacyAgreement.postDelayed({
                    tvPrivacyAgreement.isClickable = true
                },1000)
            }
        })
    }

    /**
     * 检查版本
     */
    fun checkVersion() {
        // The request carries the processor id and the local version code as a string, e.g.
        // version code 42 is sent as "42".
        val dataFromClient = DataFromClient.n()
            .setProcessorId(1010) //1010 检查版本号
            .setNewData(AppUtils.getAppVersionCode().toString()) //直接传入本地apk版本

        // Runs the request in a coroutine scope that shows a loading dialog while the request is
        // pending.
        scopeDialog {
            val model = Post<UpdateInfoModel?>("https://im.example:8080/rest_post") {
                json(GsonUtils.toJson(dataFromClient))
            }
            // Both a null response and a model with isUpdate false end in the "already latest"
            // toast. Only isUpdate true hands the model to AppVersionUpdate, with null as the
            // third argument.
            model.await()?.run {
                if (isUpdate){
                    AppVersionUpdate.instance
                        .setData(this@SettingActivity,this,null)
                }else{
                    showToast(R.string.main_more_version_check_is_latest)
                }
            } ?: showToast(R.string.main_more_version_check_is_latest)
        }
    }

    /**
     * 注销账号
     */
    fun cancellationAccount(){
        // Nothing is cancelled here. Confirming only opens the feedback page, because the dialog
        // text tells the user to contact support there.
        showTitleTipDialog(this@SettingActivity,
            "注销提示",
            "注销后，您的账户将受到以下影响：\n1.清空所有聊天记录\n2.用户信息抹除，无法恢复\n请在客服反馈中联系官方客服处理！",
            confirmCallback = {
                ARouterPath.launchFeedbackActivity(this@SettingActivity)
            },
            confirmText = "确认注销"
            )
    }

    /**
     * 退出登录
     */
    fun logout(){
        // Only the confirm callback calls ToolKits.exitAndGotoLogin; dismissing the dialog runs
        // nothing in this method.
        showTipDialog(this, "是否退出登录") {
            ToolKits.exitAndGotoLogin()
        }
    }
}
