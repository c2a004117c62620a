/*
 * Offers two fixed choices, "男" and "女", for the sex passed in through the sex field, and marks
 * the current one. A pick that differs from it is published on the "EDIT_SEX" bus event before the
 * screen closes.
 */
package com.daltavio.chat.android.rainbowchat.logic.more

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.BusUtils
import com.daltavio.chat.android.R
import com.selsatec.android.widget.BaseActivity

import kotlinx.android.synthetic.main.activity_edit_sex.*

class EditSexActivity : BaseActivity() {

    // Plain field for the generated injector, which stays "" when there is no extra.
    @JvmField
    var sex : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_sex)

        topBar.setTitle("修改性别")
        // Only a row whose literal equals sex gets the ic_select_1 end drawable, so any other
        // value shows no mark.
        tv_sex_man.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if ("男" == sex) R.mipmap.ic_select_1 else 0, 0)
        tv_sex_woman.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if ("女" == sex) R.mipmap.ic_select_1 else 0, 0)

        initListener()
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

        tv_sex_man.apply {
            setOnClickListener(View.OnClickListener {
                isClickable = false;
                // Re-picking the current value posts nothing but still closes, and each click
                // handler locks its view for 1000 ms against repeat taps.
                if(sex != "男"){
                    BusUtils.post("EDIT_SEX","男")
                }
                finish()
                postDelayed({
                    isClickable = true
                },1000)
            })
        }

        tv_sex_woman.apply {
            setOnClickListener(View.OnClickListener {
                isClickable = false;
                if(sex != "女"){
                    BusUtils.post("EDIT_SEX","女")
                }
                finish()
                postDelayed({
                    isClickable = true
                },1000)
            })
        }
    }
}
