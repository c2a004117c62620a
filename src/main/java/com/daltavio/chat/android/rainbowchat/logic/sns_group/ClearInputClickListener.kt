/*
 * Clears the activity's et_input field on click and keeps the given view unclickable until delay
 * milliseconds pass, so repeated taps in that window are ignored.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.daltavio.chat.android.R

class ClearInputClickListener(private val view: View, private val delay: Long, private val act: InviteGroupActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        view.isClickable = false
        act.findViewById<AppCompatEditText>(R.id.et_input).setText("")
        view.postDelayed(Runnable { view.isClickable = true }, delay)
    }
}
