/*
 * Shows an invite-code entry screen in one of two modes chosen by isLogin. Straight after login,
 * it has a skip action, two extra texts and a blocked back key; otherwise it is a back-navigable
 * screen for filling in a code later. Whenever an edit leaves exactly six characters, it posts a
 * query request (action 29) inside a dialog scope; any other length deselects the confirm button
 * and hides the group. Confirm posts a submit request (action 28) only while the button is
 * selected. On success it opens the main activity and finishes. onCreate reads isLogin, so the
 * extra must already be injected.
 */
package com.daltavio.chat.android.rainbowchat.logic.more

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.utils.getDefaultLoginName
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.selsatec.android.widget.BaseActivity
import com.selsatec.epc.common.util.RestHashMap
import com.selsatec.framework.dto.DataFromClient
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class InviteCodeActivity : BaseActivity() {

    /**
     * Filled from the "is_login" intent extra by InviteCodeActivity$$ARouter$$Autowired; stays false when the
     * extra is absent.
     */
    @Autowired(name = "is_login")
    @JvmField
    var isLogin = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_code)
        // tv_1 and tv_2 appear only in the after-login mode, and the same flag selects the top bar
        // setup in initListener.
        findViewById<AppCompatTextView>(R.id.tv_1).run {
            visibility = if (isLogin) View.VISIBLE else View.GONE
        }
        findViewById<AppCompatTextView>(R.id.tv_2).run {
            visibility = if (isLogin) View.VISIBLE else View.GONE
        }
        initListener()

    }

    private fun initListener() {
        if (isLogin) {
            findViewById<QMUITopBarLayout>(R.id.topBar).run {
                // Skipping opens the main activity without sending any code. The button is locked
                // first and unlocked after 1000 ms, so a fast double tap fires only once.
                addRightTextButton("跳过", R.id.top_bar_right_text).apply {
                    setOnClickListener {
                        isClickable = false
                        ARouterPath.launchMainActivity(self())
                        finish()
                        postDelayed(Runnable { isClickable = true }, 1000)
                    }
                }
            }
        } else {
            // Outside the after-login mode, the bar gets a title and a back button that only
            // finishes, with the same 1000 ms click lock.
            findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("补填邀请码")
            findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().apply {
                setOnClickListener {
                    isClickable = false
                    finish()
                    postDelayed(Runnable { isClickable = true }, 1000)
                }
            }
        }
        findViewById<AppCompatEditText>(R.id.et_invite_code).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // This runs after every edit, so the query is sent again each time the text returns to
            // six characters. For example, deleting the sixth character and retyping it sends a
            // second request.
            override fun afterTextChanged(s: Editable?) {
                if (findViewById<AppCompatEditText>(R.id.et_invite_code).length() == 6) {
                    // The JSON body holds the local user's uid and the current field text. The
                    // token and user id come from getDefaultLoginName and are null when it returns
                    // null.
                    val data = DataFromClient.n().setProcessorId(1008).setJobDispatchId(1).setActionId(29)
                        .setToken(getDefaultLoginName()?.loginUserToken)
                        .setUserId(getDefaultLoginName()?.loginUserId)
                        .setNewData(
                            GsonUtils.toJson(
                                RestHashMap.n()
                                    .p("userId", imc().localUserInfo.user_uid)
                                    .p("inviteCode", findViewById<AppCompatEditText>(R.id.et_invite_code).text.toString())
                            )
                        )
                    scopeDialog {
                        showInvitee(this@InviteCodeActivity, data)
                    }.catch {
                        onInviteQueryError(this, it)
                    }


                } else {
                    // Any length other than six clears the selection, and the confirm listener
                    // checks that selection before submitting.
                    findViewById<AppCompatButton>(R.id.bt_confirm).run {
                        isSelected = false
                    }
                    findViewById<Group>(R.id.group).run {
                        visibility = View.GONE
                    }
                }

            }

        })
        findViewById<AppCompatButton>(R.id.bt_confirm).apply {
            setOnClickListener {
                // The lock is set before the selection check and released after 1000 ms either
                // way, so a tap on an unselected button still locks it briefly.
                isClickable = false
                if (findViewById<AppCompatButton>(R.id.bt_confirm).isSelected) {
                    val data = DataFromClient.n().setProcessorId(1008).setJobDispatchId(1).setActionId(28)
                        .setToken(getDefaultLoginName()?.loginUserToken)
                        .setUserId(getDefaultLoginName()?.loginUserId)
                        .setNewData(
                            GsonUtils.toJson(
                                RestHashMap.n()
                                    .p("userId", imc().localUserInfo.user_uid)
                                    .p("inviteCode", this@InviteCodeActivity.findViewById<AppCompatEditText>(R.id.et_invite_code).text.toString())
                            )
                        )
                    scopeDialog {
                        // This posts to an empty path with the body set by InviteCodeBodyBlock. A
                        // failure skips the navigation and reaches the failure toast.
                        Post<String>("", block = InviteCodeBodyBlock(data)).await()
                        ToastUtils.showShort(R.string.success_nickname_setting)
                        ARouterPath.launchMainActivity(self())
                        finish()

                    }.catch {
                        ToastUtils.showShort(R.string.failed_nickname_setting)
                    }
                }
                postDelayed(Runnable { isClickable = true }, 1000)
            }

        }


    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // In the after-login mode the back key is consumed, so the screen is left only by skipping
        // or a successful submit.
        if (keyCode == KeyEvent.KEYCODE_BACK && isLogin) {
            return true
        } else {
            return super.onKeyDown(keyCode, event)

        }
    }
}
