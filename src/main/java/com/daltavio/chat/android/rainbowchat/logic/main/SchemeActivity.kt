/*
 * Receives a deep link and routes it by the JSON carried in its "content" query parameter. If
 * MainActivity is already in the back stack, the link is handled at once through disposeScheme.
 * Otherwise the encoded string is passed to SplashActivity as the "scheme" extra. This activity
 * finishes in every branch.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryFriendInfo
import com.daltavio.chat.module_base.entity.SchemeModel
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.selsatec.android.widget.BaseActivity
import java.net.URLDecoder

class SchemeActivity : BaseActivity() {

    companion object {
        fun disposeScheme(context: Activity, encodeStr: String) {
            // The string is URL-decoded as UTF-8 and then parsed as JSON. Any exception from
            // either step yields null, and nothing happens.
            val model = try {
                GsonUtils.fromJson(URLDecoder.decode(encodeStr, "utf-8"), SchemeModel::class.java)
            } catch (e: Exception) {
                null
            }
            model?.let { model ->
                when (model.t) {
                    //跳转个人信息页面
                    1 -> {
                        QueryFriendInfo.gotoWatchUserInfo(context, model.i, null)
                    }
                    //进入邀请页面
                    2 -> {
                        ARouterPath.launchAddGroupActivity(context, model.i, model.ii)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        //获取content参数-通过Key
        val content = uri?.getQueryParameter("content") ?: ""
        if (content.isNotEmpty()) {
            ActivityUtils.isActivityExistsInStack(MainActivity::class.java).let {
                if (it)
                    disposeScheme(this, content)
                else
                    startActivity(Intent(this, SplashActivity::class.java).apply {
                        putExtra("scheme", content)
                    })
                finish()
            }
        } else {
            // With no content, the splash screen starts only if the main screen isn't already
            // running. Otherwise this activity just closes, leaving the existing stack as it is.
            if (!ActivityUtils.isActivityExistsInStack(MainActivity::class.java))
                startActivity(Intent(this, SplashActivity::class.java))
            finish()
        }
    }
}
