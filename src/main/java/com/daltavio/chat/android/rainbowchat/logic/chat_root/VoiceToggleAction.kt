/*
 * Switches the input row between voice and text mode by flipping iv_voice's selected state and
 * showing the matching widgets.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.daltavio.chat.android.R

class VoiceToggleAction(private val activity: AbstractChattingActivity) : (() -> Unit) {
    override fun invoke() {
        // The selected flag on iv_voice is the only record of the current mode, so flipping it
        // here decides the branch below.
        activity.findViewById<AppCompatImageView>(R.id.iv_voice).isSelected =
            !activity.findViewById<AppCompatImageView>(R.id.iv_voice).isSelected
        // Selected means voice mode: tv_voice is shown, the text field is hidden and the panel
        // helper resets. Unselected shows the text field again, hides tv_voice and moves the
        // helper to keyboard state.
        if (activity.findViewById<AppCompatImageView>(R.id.iv_voice).isSelected) {
            activity.findViewById<AppCompatTextView>(R.id.tv_voice).visibility =
                View.VISIBLE
            activity.findViewById<EditText>(R.id.et_content).visibility =
                View.GONE
            activity.mHelper?.resetState()
        } else {
            activity.findViewById<EditText>(R.id.et_content).visibility =
                View.VISIBLE
            activity.findViewById<AppCompatTextView>(R.id.tv_voice).visibility =
                View.GONE
            activity.mHelper?.toKeyboardState()
        }

    }
}
