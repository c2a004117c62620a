/*
 * Lets the user edit the nickname handed in through the nickname field, and publishes the trimmed
 * result on the "EDIT_NICKNAME" bus event. onCreate prefills the text box and sets up the save and
 * clear controls. initListener then wires the back, save, clear and text-change handlers, which
 * keep those controls in step with the text.
 */
package com.daltavio.chat.android.rainbowchat.logic.more

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.daltavio.chat.android.R
import com.selsatec.android.widget.BaseActivity

import kotlinx.android.synthetic.main.activity_edit_nickname.*

class EditNicknameActivity : BaseActivity() {

    // @JvmField exposes a plain public field that the generated injector assigns directly.
    @JvmField
    var nickname : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_nickname)

        topBar.setTitle("修改昵称")

        et_nickname.setText(nickname)
        // The save button's selected state doubles as its enabled flag and counts untrimmed
        // length, so "  " selects it, yet the click handler's trim check then does nothing.
        tv_save.isSelected = et_nickname.length() > 0
        iv_clear.visibility = if(et_nickname.length() > 0) View.VISIBLE else View.GONE

        initListener()

        // After a 200 ms delay, opens the keyboard and moves the cursor past the prefilled text.
        et_nickname.postDelayed({
            KeyboardUtils.showSoftInput(et_nickname)
            if(et_nickname.length() > 0){
                et_nickname.setSelection(et_nickname.length())
            }
        },200)
    }

    private fun initListener() {
        topBar.addLeftBackImageButton().apply {
            setOnClickListener(View.OnClickListener {
                isClickable = false;
                finish()
                postDelayed({
                    isClickable = true
                },1000)
            })
        }

        tv_save.apply {
            setOnClickListener(View.OnClickListener {
                // The button stays blocked for 1000 ms after each tap so repeated taps are
                // ignored, and it re-enables even when nothing was saved.
                isClickable = false;

                if(isSelected && et_nickname.text.toString().trim().isNotEmpty()){
                    // Posts only on a real change: with nickname "Tom", typing " Tom " trims to
                    // "Tom", so the screen just closes.
                    if(nickname != et_nickname.text.toString().trim()){
                        BusUtils.post("EDIT_NICKNAME",et_nickname.text.toString().trim())
                    }

                    KeyboardUtils.hideSoftInput(et_nickname)
                    finish()
                }

                postDelayed({
                    isClickable = true
                },1000)
            })
        }

        et_nickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                tv_save.isSelected = et_nickname.length() > 0
                iv_clear.visibility = if(et_nickname.length() > 0) View.VISIBLE else View.GONE
            }

        })

        iv_clear.apply {
            setOnClickListener(View.OnClickListener {
                isClickable = false;
                // Clearing fires afterTextChanged, which deselects save and hides this button.
                et_nickname.setText("")

                postDelayed({
                    isClickable = true
                },1000)
            })
        }
    }
}
