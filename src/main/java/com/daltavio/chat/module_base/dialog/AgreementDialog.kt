/*
 * Centered popup that shows the agreement text, where the user-agreement and privacy-policy titles
 * each open their web page, plus agree and exit buttons. onAgree is read only when agree is
 * tapped, so a caller can assign it any time before that.
 */
package com.daltavio.chat.module_base.dialog

import android.content.Context
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.daltavio.chat.module_base.R
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.daltavio.chat.module_base.utils.setStringClick
import com.lxj.xpopup.core.CenterPopupView

class AgreementDialog(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_agreement
    }

    var onAgree: () -> Unit = {}
    override fun onCreate() {
        super.onCreate()
        val btn = findViewById<Button>(R.id.bt_agree)
        btn.isSelected = true
        val tvContent = findViewById<TextView>(R.id.tv_content)
        tvContent.setStringClick(
            context.getString(R.string.text_agreement),
            arrayOf("《用户协议》", "《隐私政策》", " 《用户协议》 ", " 《隐私政策》 "),
            {
                when (it) {
                    "《用户协议》", " 《用户协议》 " -> {
                        ARouterPath.launchWebViewActivity(context, "http://203.0.113.10:8080/policy/user-policy.html", "星河用户协议")
                    }
                    " 《隐私政策》 ", "《隐私政策》" -> {
                        ARouterPath.launchWebViewActivity(context, "http://203.0.113.10:8080/policy/privacy-policy.html", "星河隐私政策")
                    }
                }
            }
        )

        btn.setOnClickListener {
            // The button stays disabled for one second so a quick second tap cannot run onAgree
            // again; the delayed post re-enables it.
            btn.isClickable = false
            onAgree()
            dismiss()
            btn.postDelayed({ btn.isClickable = true }, 1000)
        }

        val tv = findViewById<TextView>(R.id.tv_exit)
        tv.setOnClickListener {
            tv.isClickable = false
            // Exits the app before dismissing the popup; the same one-second guard applies.
            AppUtils.exitApp()
            dismiss()
            tv.postDelayed({ tv.isClickable = true }, 1000)
        }
    }
}
