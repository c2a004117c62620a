/*
 * Shows a group's notice from the injected GroupEntity, either read-only when isLook is set or
 * editable. onCreate fills a header with the last editor's avatar, nick and time, loads the notice
 * into the text field, then calls initListener to wire the back button, the save button and a text
 * watcher. The watcher sets the save button's selected state, which the save click checks before
 * doing anything. A confirmed save posts the trimmed text on the bus under "EDIT_GROUP_NOTICE" and
 * closes the screen.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.module_base.utils.showTipDialog
import com.daltavio.chat.module_base.utils.showToast
import com.selsatec.android.widget.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity

class EditGroupNoticeActivity : BaseActivity() {
    /**
     * Filled by route injection; when it stays null, onCreate skips the header and text setup and
     * the views keep their layout defaults.
     */
    @Autowired
    @JvmField
    var model : GroupEntity? = null

    @Autowired
    @JvmField
    var isLook : Boolean = false

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_group_notice)
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("群公告")

        model?.apply {
            // The header appears only when both the updater nick and uid are non-empty; if either
            // is missing, all three header views are hidden.
            if (this.g_notice_updatenick.isNullOrEmpty() || this.g_notice_updateuid.isNullOrEmpty()) {
                findViewById<AppCompatImageView>(R.id.iv_head).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tv_name).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tv_time).visibility = View.GONE
            }else {
                findViewById<AppCompatImageView>(R.id.iv_head).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tv_name).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tv_time).visibility = View.VISIBLE

                // A null friendInfo passes a null file name to the loader along with the default
                // avatar drawable.
                val friendInfo = imc().friendsListProvider.getFriendInfoByUid2(g_notice_updateuid)

                ImageCacheLoader.loadAvatarImgWithGlide(this@EditGroupNoticeActivity, friendInfo?.userAvatarFileName, findViewById<AppCompatImageView>(R.id.iv_head), 16, R.drawable.default_avatar_for_contact_40dp_21pxround, true, false)
                findViewById<AppCompatTextView>(R.id.tv_name).text = this.g_notice_updatenick
                findViewById<AppCompatTextView>(R.id.tv_time).text = this.g_notice_updatetime
            }

            // The text watcher is attached later in initListener, so this initial text does not
            // set tv_save's selected state; that changes only on a later edit.
            findViewById<AppCompatEditText>(R.id.et_content).setText(this.g_notice)
        }
        initListener()

        // Read-only mode hides save, disables the field and shows a hint, which is visible only
        // when the notice text is empty.
        if (isLook) {
            findViewById<AppCompatTextView>(R.id.tv_save).visibility = View.GONE
            findViewById<AppCompatEditText>(R.id.et_content).isEnabled = false
            findViewById<AppCompatEditText>(R.id.et_content).hint = "群主还未编辑群公告"
        } else {
            // The 200 ms delay comes before showing the keyboard; the length check keeps the
            // cursor move to the end only for non-empty text.
            findViewById<AppCompatEditText>(R.id.et_content).postDelayed({
                KeyboardUtils.showSoftInput(findViewById<AppCompatEditText>(R.id.et_content))
                if (findViewById<AppCompatEditText>(R.id.et_content).length() > 0) {
                    findViewById<AppCompatEditText>(R.id.et_content).setSelection(findViewById<AppCompatEditText>(R.id.et_content).length())
                }
            }, 200)
        }
    }

    private fun initListener() {
        val back = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Disabling the button for 1000 ms ignores repeated taps while the activity
                // closes.
                back.isClickable = false
                finish()
                back.postDelayed({
                    back.isClickable = true
                }, 1000)
            }
        })

        val tv_save = findViewById<AppCompatTextView>(R.id.tv_save)
        tv_save.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tv_save.isClickable = false
                // Selected means the field held at least one character after the last edit;
                // unselected skips straight to re-enabling the button.
                when(tv_save.isSelected) {
                    true -> {
                        // The trimmed text must differ from the stored notice; a null model makes
                        // this comparison false, so the confirm dialog opens.
                        if (model?.g_notice == findViewById<AppCompatEditText>(R.id.et_content).text.toString().trim()) {
                            showToast("请先修改群公告才能再次发布")
                        } else {
                            showTipDialog(
                                this@EditGroupNoticeActivity,
                                "该公告会通知全体成员，是否发布",
                                "取消",
                                null,
                                "确认发布",
                                object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        // The trimmed text goes to bus subscribers registered for
                                        // this tag; this screen itself stores nothing.
                                        BusUtils.post("EDIT_GROUP_NOTICE", findViewById<AppCompatEditText>(R.id.et_content).text.toString().trim())
                                        KeyboardUtils.hideSoftInput(findViewById<AppCompatEditText>(R.id.et_content))
                                        finish()
                                    }
                                }
                            )
                        }
                    }
                    false -> {

                    }
                }

                // Runs in every branch, so the button is enabled again one second after any tap,
                // even while the dialog is open.
                tv_save.postDelayed({
                    tv_save.isClickable = true
                }, 1000)
            }
        })

        findViewById<AppCompatEditText>(R.id.et_content).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Length counts whitespace, so a field with only spaces still selects save; on
                    // publish it trims to an empty string.
                    findViewById<AppCompatTextView>(R.id.tv_save).isSelected = findViewById<AppCompatEditText>(R.id.et_content).length() > 0
                }
            }
        )
    }
}
