/*
 * Runs a one-tap phone-number login. The screen's number, slogan, button, privacy checkbox and
 * privacy text views are handed to GYManager.eAccountLogin, which drives that UI and reports back
 * through a GyCallBack. On success, the token from the response JSON and the gyuid are posted to
 * the server inside scopeDialog. The returned LoginModel sets BaseApp.displaySquareFlag, may
 * trigger a version-update prompt, and then reaches loginSuccess, which routes new users to
 * profile editing and others to the main screen. Every failure path shows an error toast and
 * finishes the activity, so the user falls back to another login way.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.main.loginimpl.LoginHelper
import com.daltavio.chat.android.rainbowchat.utils.AppVersionUpdate
import com.daltavio.chat.module_base.base.BaseApp
import com.daltavio.chat.module_base.entity.LoginModel
import com.daltavio.chat.module_base.utils.permissionsRequest
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.daltavio.chat.module_base.utils.showToast
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.selsatec.android.widget.BaseActivity
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient
import com.g.gysdk.EloginActivityParam
import com.g.gysdk.GYManager
import com.g.gysdk.GYResponse
import com.g.gysdk.GyCallBack
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import org.json.JSONObject

class LoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // initPrivacy runs before accountLogin so the privacy TextView already holds its clickable
        // spans when it is passed to the SDK param.
        initPrivacy()
        accountLogin()
        findViewById<AppCompatButton>(R.id.bt_login).isSelected = true
        val switchLoginWay = findViewById<AppCompatTextView>(R.id.tv_switch_login_way)
        switchLoginWay.setOnClickListener {
            // Ignore repeated taps for a second
            switchLoginWay.isClickable = false
            // Switching login way is done only by closing this screen and returning to whatever
            // launched it.
            finish()
            switchLoginWay.postDelayed({ switchLoginWay.isClickable = true }, 1000L)
        }
        val backButton = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
        backButton.setOnClickListener {
            // Ignore repeated taps for a second
            backButton.isClickable = false
            finish()
            backButton.postDelayed({ backButton.isClickable = true }, 1000L)
        }

        permissionsRequest(
            this,
            mutableListOf("android.permission.READ_PHONE_STATE")
        )
    }

    private fun accountLogin() {
        val param = EloginActivityParam()
        param.activity = self()
        param.numberTextview = findViewById(R.id.tv_tel)
        param.sloganTextview = findViewById(R.id.tv_slogan)
        param.loginButton = findViewById(R.id.bt_login)
        param.privacyCheckbox = findViewById(R.id.cb_privacy)
        param.privacyTextview = findViewById(R.id.tv_privacy)
        // SDK UI errors are only logged and clear the loading dialog; unlike the callback failures
        // below, the activity stays open.
        param.setUiErrorListener {
            LogUtils.e("一键登录UI错误", it)
            hideLoadingDialog()
        }
        param.setLoginOnClickListener {
            // An unchecked privacy box gets a toast and returns before the loading dialog is
            // shown; a checked box only shows the dialog, and the result arrives later through the
            // GyCallBack.
            if (!findViewById<CheckBox>(R.id.cb_privacy).isChecked){
                showToast("请先仔细阅读协议并勾选，然后再点击登录")
                return@setLoginOnClickListener
            }
            showLoadingDialog()
        }
        GYManager.getInstance().eAccountLogin(
            param,
            5 * 1000,
            object : GyCallBack {
                override fun onSuccess(response: GYResponse) {
                    LogUtils.d("一键回调成功 response:${response}")
                    try {
                        // response.msg must be JSON holding data.token; malformed JSON or a
                        // missing key throws JSONException, which the catch turns into a toast and
                        // finish.
                        val jsonObject = JSONObject(response.msg)
                        val dataObject = jsonObject.getJSONObject("data")
                        val token = dataObject.getString("token")
                        hideLoadingDialog()
                        login(response.gyuid, token)
                    } catch (e: Exception) {
                        showErrorToast("一键登录失败，请切换登录方式")
                        hideLoadingDialog()
                        finish()
                    }
                }

                override fun onFailed(response: GYResponse) {
                    val resultMsg = response.msg
                    // A failure whose message contains that exit text skips the error toast but
                    // still finishes, so leaving the SDK screen closes this one quietly.
                    if (!resultMsg.contains("界面退出"))
                        showErrorToast("一键登录失败，请切换登录方式")
                    LogUtils.e("登录失败 response:${response}")
                    hideLoadingDialog()
                    finish()
                }
            }
        )
    }

    private fun login(gyUid: String, token: String) {
        // newData is the map already serialized to a JSON string, and the whole DataFromClient is
        // serialized again below, so the token, gyuid and clientVersion travel as a JSON string
        // nested inside the JSON body.
        val show = DataFromClient.n()
            .setProcessorId(1019).setNewData(
                GsonUtils.toJson(
                    RestHashMap.n().p("geTuiToken", token).p("gyuid", gyUid)
                        .p("clientVersion", AppUtils.getAppVersionCode())
                )
            )
        // Exceptions thrown by the request or by await inside this scope end up in the catch
        // block, which toasts and finishes.
        this.scopeDialog {
            val o = Post<LoginModel>("https://im.chat.example:8080/MyControllerJSON2") {
                json(GsonUtils.toJson(show))
            }.await()
            BaseApp.displaySquareFlag = o.displaySquareFlag
            // Completion waits for the AppVersionUpdate callback only when versionInfo exists and
            // isUpdate is true; otherwise loginSuccess runs at once.
            if (o.versionInfo != null && o.versionInfo!!.isUpdate) {
                AppVersionUpdate.instance.setData(this@LoginActivity, o.versionInfo!!) { _, _ ->
                    loginSuccess(o)
                }
            } else {
                loginSuccess(o)
            }
        }.`catch` { e ->
            LogUtils.d(e.localizedMessage)
            showErrorToast("一键登录失败，请切换登录方式")
            finish()
        }
    }

    internal fun loginSuccess(loginModel: LoginModel){
        // Routing happens only inside LoginHelper's callback, so nothing here runs if that helper
        // never invokes it.
        LoginHelper.loginSuccess(
            this,
            loginModel
        ) { _, _ ->
            showSuccessToast("登录成功")
            if (loginModel.authedUser.isNewUser){
                ARouterPath.launchLoginEditUserInfoActivity(self())
            }else
                ARouterPath.launchMainActivity(self())
            // Finishing after the launch removes the login screen, so back from the next screen
            // does not return here.
            finish()
        }
    }

    private fun initPrivacy() {
        val mPrivacy = findViewById<TextView>(R.id.tv_privacy)
        mPrivacy.setLineSpacing(8f, 1f)
        mPrivacy.movementMethod = LinkMovementMethod.getInstance()
        // preLoginResult supplies the SDK's own agreement name and URL; if it is null, reading
        // privacyName throws, so a pre-login result must already exist.
        val generateConfig = GYManager.getInstance().preLoginResult
        // Clearing first keeps repeated calls from appending the agreement text twice.
        mPrivacy.text = ""
        mPrivacy.append("登录即认可")
        mPrivacy.append(
            generateSpan(
                generateConfig.privacyName,
                generateConfig.privacyUrl
            )
        )
        mPrivacy.append("、")
        mPrivacy.append(
            generateSpan(
                "星语隐私政策",
                "http://203.0.113.10:8080/policy/privacy-policy.html"
            )
        )
        mPrivacy.append("和")
        mPrivacy.append(
            generateSpan(
                "星语用户协议",
                "http://203.0.113.10:8080/policy/user-policy.html"
            )
        )
        mPrivacy.append("并使\u2f64用本机号码登录")
    }

    private fun generateSpan(name: String, url: String): SpannableString {
        val spannableString = SpannableString(name)
        // The span covers the whole name, and EXCLUSIVE_EXCLUSIVE stops the separators appended
        // next to it from joining the link; a tap opens the URL in the web view, titled with the
        // name.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouterPath.launchWebViewActivity(self(), url, name)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Replaces the default link look with the app colour, bold type and no underline;
                // any error is printed, and the span then keeps whatever paint state was already
                // set.
                try {
                    ds.color = ColorUtils.getColor(R.color.c_3175ef)
                    ds.isUnderlineText = false
                    ds.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }, 0, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }
}
