/*
 * Shows a centered popup with a text field and an add button, and hands the typed text to callback
 * once the popup has closed.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.SizeUtils
import com.daltavio.chat.android.R
import com.lxj.xpopup.core.CenterPopupView

class AddFriendDialog(context: Context) : CenterPopupView(context) {
    /**
     * Does nothing by default, so the entered text is dropped unless a caller assigns this before
     * the button is tapped.
     */
    var callback: (String) -> Unit = { Unit }

    override fun onCreate() {
        super.onCreate()
        val button = findViewById<AppCompatButton>(R.id.bt_add)
        // Disable the button briefly so repeated taps are ignored
        button.setOnClickListener {
                button.isClickable = false
                // The text is read inside the dismiss completion, so callback runs only after the
                // popup has finished closing.
                dismissWith { callback(findViewById<AppCompatEditText>(R.id.et_content).text.toString()) }
                button.postDelayed({ button.isClickable = true }, 1000)
            }
    }

    override fun getMaxWidth(): Int {
        // Caps the popup width at 300 dp, converted to pixels for the device's screen density.
        return SizeUtils.dp2px(300f)
    }
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_friend
    }

}
