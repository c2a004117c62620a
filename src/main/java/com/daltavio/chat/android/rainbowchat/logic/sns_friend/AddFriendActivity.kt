/*
 * Runs a search-for-a-friend screen: the user types a 6-character ID or an 11-digit phone number,
 * and search() checks it before acting. A query that matches the local user opens the user-info
 * screen. Any other valid query is passed to QueryFriendInfo along with this activity. The header
 * text view shows the user's own uid and copies it to the clipboard on tap. notUser() swaps that
 * view for a not-found message, and emptying the input swaps it back.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryFriendInfo
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showToast
import com.selsatec.android.widget.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class AddFriendActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_friend)
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("添加好友")

        initListener()
        // When there is no local user info, uid stays empty, tv_id keeps its layout text, and
        // tapping it copies nothing.
        if (MyApplication.getInstance2().imClientManager.localUserInfo != null) {
            uid = MyApplication.getInstance2().imClientManager.localUserInfo.user_uid
            findViewById<AppCompatTextView>(R.id.tv_id).text = "我的悦聊ID：$uid"
            findViewById<AppCompatTextView>(R.id.tv_id).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_copy, 0)
        }
        // The soft keyboard is requested 200 ms after creation, through the input view's message
        // queue rather than directly.
        findViewById<AppCompatEditText>(R.id.et_input).postDelayed({
            KeyboardUtils.showSoftInput(findViewById<AppCompatEditText>(R.id.et_input))
        }, 200L)
    }

    /**
     * An empty string means no local uid is known, and the tv_id click handler checks for it.
     */
    var uid = ""

    private fun initListener() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().apply {
            setOnClickListener {
                // Each click handler here turns itself off for 1000 ms, so repeated taps within
                // that time are ignored.
                this.isClickable = false
                finish()
                this.postDelayed({
                    this.isClickable = true
                }, 1000L)
            }
        }
        findViewById<AppCompatEditText>(R.id.et_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The clear button is visible only while there is text. Only an empty input restores
            // tv_id in place of tv_not_user, so typing after a failed search keeps the not-found
            // message.
            override fun afterTextChanged(s: Editable) {
                findViewById<AppCompatImageView>(R.id.iv_clear).visibility = if (findViewById<AppCompatEditText>(R.id.et_input).text.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                if(findViewById<AppCompatEditText>(R.id.et_input).text.isNullOrEmpty()){
                    findViewById<AppCompatTextView>(R.id.tv_not_user).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.tv_id).visibility = View.VISIBLE
                }
            }
        })

        findViewById<AppCompatImageView>(R.id.iv_clear).setOnClickListener {
            it.isClickable = false
            // Setting empty text also fires afterTextChanged, which makes the same visibility
            // changes as the next two lines.
            findViewById<AppCompatEditText>(R.id.et_input).setText("")
            findViewById<AppCompatTextView>(R.id.tv_not_user).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tv_id).visibility = View.VISIBLE
            it.postDelayed({
                it.isClickable = true
            }, 1000L)
        }

        findViewById<AppCompatTextView>(R.id.tv_search).setOnClickListener {
            it.isClickable = false
            search()
            it.postDelayed({
                it.isClickable = true
            }, 1000L)
        }
        findViewById<AppCompatTextView>(R.id.tv_id).setOnClickListener {
            it.isClickable = false
            if(uid != ""){
                ClipboardUtils.copyText(uid)
                showToast("已复制到剪贴板")
            }
            it.postDelayed({
                it.isClickable = true
            }, 1000L)
        }
        // The keyboard's search action runs the same search() as the button. Returning false for
        // other actions leaves them to the default handling.
        findViewById<AppCompatEditText>(R.id.et_input).setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    search()
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * Checks run in order, for example: "" shows a toast; "12345" fails the length test; "123456"
     * skips the phone check; an 11-digit string must pass isMobileSimple. Any query that reaches
     * the end is either the local user or is handed to QueryFriendInfo.
     */
    public fun search() {
        val query = findViewById<AppCompatEditText>(R.id.et_input).text.toString()
        if (query.isEmpty()) {
            showToast("请输入手机号/悦聊ID")
            return
        }
        // The keyboard is hidden only after the empty check, so an empty input leaves it open.
        KeyboardUtils.hideSoftInput(findViewById<AppCompatEditText>(R.id.et_input))
        if(query.length != 6 && query.length != 11) {
            showToast("请输入正确的手机号/悦聊ID")
            return
        }
        if(query.length == 11){
            if(!RegexUtils.isMobileSimple(query)){
                showToast("请输入正确的手机号")
                return
            }
        }
        // A query that matches the local user opens their own info screen and sends no lookup.
        if(MyApplication.getInstance2().imClientManager.isLocalUser(query)){
            ARouterPath.launchUserInfoActivity(self())
            return
        }
        // Results are not handled in this method; the task receives this activity.
        QueryFriendInfo(this).execute(query)
    }

    /**
     * Public so it can be called from outside the activity. The not-found state lasts until the
     * input is emptied or cleared.
     */
    public fun notUser() {
        showErrorToast("查无此人")
        if (findViewById<AppCompatTextView>(R.id.tv_not_user) != null) {
            findViewById<AppCompatTextView>(R.id.tv_not_user).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_id).visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // The keyboard is hidden before super.onDestroy() tears the activity down.
        KeyboardUtils.hideSoftInput(findViewById<AppCompatEditText>(R.id.et_input))
        super.onDestroy()
    }
}
