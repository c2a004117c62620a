/*
 * Collects a nickname, a sex choice and an optional avatar from the local user, submits them to
 * the server, and opens the main screen on success. onCreate fills the name field from the locally
 * held user info and sets up an ImageUploadWrapper whose callback stores and shows the picked
 * image, while initListener wires every control. After each edit, check() recomputes whether the
 * confirm button is selected, and confirm acts only when it is. With an image picked, confirm
 * calls imageUploadWrapper.upload(); otherwise it runs DataAsyncTask directly, which
 * avatarUploadSuccess also starts.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.more.avatar.ImageUploadWrapper
import com.daltavio.chat.android.rainbowchat.network.http.HttpRestHelper
import com.daltavio.chat.module_base.utils.loadRound
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.selsatec.android.widget.BaseActivity
import com.selsatec.android.widget.DataLoadingAsyncTask2
import com.selsatec.framework.dto.DataFromServer
import com.luck.picture.lib.entity.LocalMedia

class LoginEditUserInfoActivity : BaseActivity() {

    /**
     * Assigned in onCreate after initListener has run; the click handlers read it only when
     * tapped, by which point it has been set.
     */
    lateinit var imageUploadWrapper: ImageUploadWrapper
    /**
     * Empty means no avatar has been picked; the confirm handler uses this to choose between
     * uploading first and submitting directly.
     */
    var imagePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_edit_user_info)
        // Listeners are attached before setText below, so the watcher fires for the prefilled
        // nickname, showing the clear icon and updating the confirm button's selected state.
        initListener()
        val userInfo = imc().localUserInfo
        findViewById<AppCompatEditText>(R.id.et_name).setText(userInfo.nickname)
        val wrapper = ImageUploadWrapper(this, false)
        // Each picked image replaces imagePath and is shown in iv_head with a corner value of 12
        // passed to loadRound.
        wrapper.callback = { media: LocalMedia ->
            imagePath = media.path
            findViewById<AppCompatImageView>(R.id.iv_head).loadRound(imagePath, 12)
        }
        imageUploadWrapper = wrapper
    }

    private fun initListener(){
        findViewById<View>(R.id.view_head_bg).apply {
            this.setOnClickListener {
                // Every handler disables its own view and re-enables it 1000 ms later, so repeated
                // taps within a second are ignored.
                isClickable = false
                // The keyboard is hidden before the avatar dialog opens, so it does not stay over
                // the dialog.
                KeyboardUtils.hideSoftInput(this@LoginEditUserInfoActivity.findViewById<AppCompatEditText>(R.id.et_name))
                imageUploadWrapper.showChooseAvatarDialog()
                postDelayed({isClickable = true}, 1000L)
            }
        }
        findViewById<AppCompatImageView>(R.id.iv_clear).apply {
            this.setOnClickListener {
                isClickable = false
                this@LoginEditUserInfoActivity.findViewById<AppCompatEditText>(R.id.et_name).setText("")
                check()
                postDelayed({isClickable = true}, 1000L)
            }
        }
        findViewById<AppCompatEditText>(R.id.et_name).apply {
            this.addTextChangedListener(object :TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // The clear icon shows while the field holds at least one character,
                    // whitespace included, whereas check() trims before testing emptiness.
                    this@LoginEditUserInfoActivity.findViewById<AppCompatImageView>(R.id.iv_clear).visibility = if(this@apply.length() > 0 ) View.VISIBLE else View.GONE
                    check()
                }

            })
        }
        findViewById<AppCompatTextView>(R.id.tv_sex).apply {
            this.setOnClickListener {
                isClickable = false
                // Toggles the option group: if it is visible it is hidden, otherwise it is shown,
                // and both paths also swap the arrow icon and rerun check().
                this@LoginEditUserInfoActivity.findViewById<Group>(R.id.group).apply {
                    if (visibility == View.VISIBLE) {
                        hide()
                    } else {
                        show()
                    }
                }
                postDelayed({isClickable = true}, 1000L)
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_man).apply {
            this.setOnClickListener {
                isClickable = false
                // The tapped option's own label is copied into tv_sex, and that non-empty text is
                // what check() treats as a chosen sex.
                this@LoginEditUserInfoActivity.findViewById<AppCompatTextView>(R.id.tv_sex).text =
                    this@LoginEditUserInfoActivity.findViewById<AppCompatTextView>(R.id.tv_man).text
                hide()
                postDelayed({isClickable = true}, 1000L)
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_woman).apply {
            this.setOnClickListener {
                isClickable = false
                this@LoginEditUserInfoActivity.findViewById<AppCompatTextView>(R.id.tv_sex).text =
                    this@LoginEditUserInfoActivity.findViewById<AppCompatTextView>(R.id.tv_woman).text
                hide()
                postDelayed({isClickable = true}, 1000L)
            }
        }
        findViewById<AppCompatButton>(R.id.bt_confirm).apply {
            this.setOnClickListener {
                isClickable = false
                KeyboardUtils.hideSoftInput(this@LoginEditUserInfoActivity.findViewById<AppCompatEditText>(R.id.et_name))
                // isSelected is set only by check(), so when the form is incomplete a tap does
                // nothing beyond hiding the keyboard.
                if (this@LoginEditUserInfoActivity.findViewById<AppCompatButton>(R.id.bt_confirm).isSelected) {
                    if (imagePath.isNotEmpty()) {
                        imageUploadWrapper.upload()
                    } else {
                        DataAsyncTask().execute()
                    }
                }

                postDelayed({isClickable = true}, 1000L)
            }
        }
    }

    fun hide(){
        // hide and show differ only in the end-side arrow drawable and the group visibility they
        // set.
        findViewById<AppCompatTextView>(R.id.tv_sex).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_arrow_1,0)
        findViewById<Group>(R.id.group).visibility = View.GONE
        check()
        KeyboardUtils.hideSoftInput(findViewById<AppCompatEditText>(R.id.et_name))
    }

    fun show(){
        findViewById<AppCompatTextView>(R.id.tv_sex).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_arrow_2,0)
        findViewById<Group>(R.id.group).visibility = View.VISIBLE
        check()
        KeyboardUtils.hideSoftInput(findViewById<AppCompatEditText>(R.id.et_name))
    }

    /**
     * The form is complete only when a sex has been picked (tv_sex has text) and the name is
     * not blank.
     */
    fun check(){
        findViewById<AppCompatButton>(R.id.bt_confirm).isSelected = findViewById<AppCompatTextView>(R.id.tv_sex).length() > 0
                && findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim().isNotEmpty()
    }


    /**
     * Starts the same submission a confirm tap makes when no avatar was picked.
     */
    fun avatarUploadSuccess(){
        DataAsyncTask().execute()
    }

    /**
     * Shows the general_submitting text as its progress message while the request runs.
     */
    inner class DataAsyncTask() : DataLoadingAsyncTask2<Any, Int,DataFromServer>(this@LoginEditUserInfoActivity, StringUtils.getString(R.string.general_submitting)) {

        override fun doInBackground(vararg params: Any?): DataFromServer {
            // Sends the trimmed name, the value "1" when the tv_sex text equals the literal
            // compared here and "0" otherwise, then the uid and avatar file name from the local
            // user info. For example, a name typed as "  Ann " is sent as "Ann".
            return HttpRestHelper.submitUserBaseInfoModifyToServer(
                findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim(),
                if (findViewById<AppCompatTextView>(R.id.tv_sex).text.toString()== "男") "1" else "0",
                imc().localUserInfo.user_uid,
                imc().localUserInfo.userAvatarFileName)
        }

        override fun onPostExecuteImpl(result: Any) {
            // The result is read as a String, and only "1" counts as success.
            val res = result as String
            if ("1" == res) {
                // Local user info is updated only after the server reports success; the main
                // screen is then launched and this one finished.
                imc().localUserInfo.nickname = findViewById<AppCompatEditText>(R.id.et_name).text.toString()
                imc().localUserInfo.user_sex = if (findViewById<AppCompatTextView>(R.id.tv_sex).text.toString()== "男") "1" else "0"
                showSuccessToast("更新成功")
                ARouterPath.launchMainActivity(self())
                finish()
            } else {
                // On any other result the user stays on this screen with the form intact and can
                // tap confirm again.
                showErrorToast("更新失败，请重试")
            }
        }
    }


    /**
     * Returning true consumes the back key, so back does not close this screen; every other key
     * goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

}
