/*
 * Lets the user edit one group text: the group name, the group note or their own nickname in this
 * group, chosen by editType. The result is posted on BusUtils as trimmed text under a tag derived
 * from editType. The nickname and editType extras must be injected before onCreate reads them.
 * onCreate then sets the title, tip and tag, fills the field and wires the listeners. setShow
 * refreshes the save button's selected state, the clear icon and the counter on every edit. The
 * save handler posts only when the button is selected and the text differs from the starting
 * nickname.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.module_base.utils.showToast
import com.selsatec.android.widget.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * 修改群聊名称、群聊备注、自己在本群内昵称的界面，保存后通过 BusUtils 发送结果
 * 启动时请用以下代码传送参数：
 * val intent = Intent(this, EditGroupNameActivity::class.java).apply {
 *     putExtra("editType",1)
 *     putExtra("nickname",nickname)
 * }
 * startActivity(intent)
 * */
class EditGroupNameActivity : BaseActivity() {
    @Autowired
    @JvmField
    var nickname = ""

    //修改类型：0、修改群名称；1、群备注；2、修改在本群内的昵称
    @Autowired
    @JvmField
    var editType = 0

    /**
     * This is the bus tag the result is posted under. onCreate overwrites it for editType 0, 1 and
     * 2, and any other value keeps EDIT_GROUP_NAME.
     */
    private var tag = "EDIT_GROUP_NAME"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_group_name)
        // For types 1 and 2, save starts selected because empty text may be saved. For type 0,
        // setShow decides from the text.
        when(editType){
            0->{
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("群聊名称")
                findViewById<AppCompatTextView>(R.id.tv_tip).text = "修改后将会在群内通知其他成员"
                tag = "EDIT_GROUP_NAME"
            }
            1->{
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("群聊备注")
                findViewById<AppCompatTextView>(R.id.tv_tip).text = "修改后备注名只有您自己可以看到"
                tag = "EDIT_GROUP_NOTE"
                findViewById<AppCompatTextView>(R.id.tv_save).isSelected = true
            }
            2->{
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("我在本群昵称")
                findViewById<AppCompatTextView>(R.id.tv_tip).text = "此昵称只会在群内显示，群内成员都可见"
                tag = "EDIT_GROUP_USER_NICKNAME"
                findViewById<AppCompatTextView>(R.id.tv_save).isSelected = true
            }
        }

        findViewById<AppCompatEditText>(R.id.et_content).setText(nickname)
        // setShow runs after setText so the button, clear icon and counter match the starting
        // nickname; for example, "abc" shows 3/16.
        setShow()
        initListener()

        // After a 200 ms delay the keyboard is shown and the cursor moves to the end of any
        // prefilled text.
        findViewById<AppCompatEditText>(R.id.et_content).postDelayed({
            KeyboardUtils.showSoftInput(findViewById<AppCompatEditText>(R.id.et_content))
            if (findViewById<AppCompatEditText>(R.id.et_content).length() > 0){
                findViewById<AppCompatEditText>(R.id.et_content).setSelection(findViewById<AppCompatEditText>(R.id.et_content).length())
            }
        },200)
    }

    private fun initListener(){
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            // Clicks are disabled for 1000 ms so that repeated taps are ignored.
            it.isClickable = false
            finish()
            it.postDelayed(
                object: Runnable {
                    override fun run() {
                        it.isClickable = true
                    }
                },1000)
        }
        findViewById<AppCompatTextView>(R.id.tv_save).setOnClickListener {
            it.isClickable = false
            // A tap does nothing unless setShow marked save as selected. Unchanged trimmed text
            // shows a toast instead; for example, nickname "abc" with input " abc " counts as
            // unchanged.
            if (findViewById<AppCompatTextView>(R.id.tv_save).isSelected){
                if (nickname == findViewById<AppCompatEditText>(R.id.et_content).text.toString().trim()){
                    "请先修改${findViewById<QMUITopBarLayout>(R.id.topBar).topBar.title}才能再次保存".showToast()
                }else{
                    // The value is trimmed before posting, so subscribers never receive leading or
                    // trailing spaces.
                    BusUtils.post(tag, findViewById<AppCompatEditText>(R.id.et_content).text.toString().trim())
                    KeyboardUtils.hideSoftInput(findViewById<AppCompatEditText>(R.id.et_content))
                    finish()
                }
            }
            // The button is re-enabled after 1000 ms in every branch, even when the screen is
            // finishing.
            it.postDelayed(
                object: Runnable {
                    override fun run() {
                        it.isClickable = true
                    }
                },1000)
        }
        findViewById<AppCompatEditText>(R.id.et_content).addTextChangedListener(object: TextWatcher { //输入框添加监听，使用匿名内部类实现
            // Any edit, including the clear button's setText(""), refreshes the save state and the
            // counter.
            override fun afterTextChanged(s: Editable?) = setShow()

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        findViewById<AppCompatImageView>(R.id.iv_clear).setOnClickListener {
            it.isClickable = false
            findViewById<AppCompatEditText>(R.id.et_content).setText("")
            it.postDelayed(
                object: Runnable {
                    override fun run() {
                        it.isClickable = true
                    }
                },1000)
        }
    }

    private fun setShow(){
        // Type 0 needs at least one character besides spaces. Types 1 and 2 may be saved empty.
        findViewById<AppCompatTextView>(R.id.tv_save).isSelected = if (editType == 0) findViewById<AppCompatEditText>(R.id.et_content).text.toString().trim().isNotEmpty() else true
        // Length counts raw characters including spaces, so a field of only spaces still shows the
        // clear icon while type 0 save stays unselected.
        findViewById<AppCompatImageView>(R.id.iv_clear).isVisible = findViewById<AppCompatEditText>(R.id.et_content).length()>0
        findViewById<AppCompatTextView>(R.id.tv_num).isVisible = findViewById<AppCompatEditText>(R.id.et_content).length()>0
        // The counter shows the raw length over 16; for example, five characters show 5/16.
        findViewById<AppCompatTextView>(R.id.tv_num).text = "${findViewById<AppCompatEditText>(R.id.et_content).length()}/16"
    }

}
