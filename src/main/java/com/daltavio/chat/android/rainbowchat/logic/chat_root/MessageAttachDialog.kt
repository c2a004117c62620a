/*
 * Shows a bubble popup attached to a chat message with up to five text actions. The caller sets
 * list and callback before the popup is created. onCreate then makes each action view pass its
 * fixed Chinese key string to callback and dismiss the popup. It also hides every action whose key
 * is not in list. Because visibility is read only in onCreate, this code never applies later
 * changes to list.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ColorUtils
import com.daltavio.chat.android.R
import com.lxj.xpopup.core.BubbleAttachPopupView

class MessageAttachDialog(context: Context) :
    BubbleAttachPopupView(context) {
    /**
     * Receives the key string of the tapped action. The default is a no-op, so a tap with no
     * handler set only dismisses the popup.
     */
    var callback: (String) -> Unit = {}
    /**
     * Keys of the actions to show. An empty list hides all five items. Unknown or duplicate
     * entries change nothing, since only contains is checked.
     */
    var list: List<String> = ArrayList()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_message_attach
    }

    override fun onCreate() {
        super.onCreate()
        // Drops the bubble's shadow and gives it the c_3 color, so the bubble alone forms the
        // visible frame.
        setBubbleBgColor(ColorUtils.getColor(R.color.c_3))
        setBubbleShadowSize(0)
        // Clears the inflated layout's own background so the bubble color shows through it.
        popupImplView.setBackgroundResource(0)
        // Each item blocks further clicks on itself for 1s after being tapped
        findViewById<AppCompatTextView>(R.id.tv_multi_select).also {
            it.setOnClickListener {
                it.isClickable = false
                // callback runs before dismiss, so the handler is invoked while the popup is still
                // showing.
                callback("多选")
                dismiss()
                it.postDelayed({
                    it.isClickable = true
                }, 1000)
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_forwarding).also {
            it.setOnClickListener {
                it.isClickable = false
                callback("转发")
                dismiss()
                it.postDelayed({
                    it.isClickable = true
                }, 1000)
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_withdraw).also {
            it.setOnClickListener {
                it.isClickable = false
                callback("撤回")
                dismiss()
                it.postDelayed({
                    it.isClickable = true
                }, 1000)
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_delete).also {
            it.setOnClickListener {
                it.isClickable = false
                callback("删除")
                dismiss()
                it.postDelayed({
                    it.isClickable = true
                }, 1000)
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_copy).also {
            it.setOnClickListener {
                it.isClickable = false
                callback("复制")
                dismiss()
                it.postDelayed({
                    it.isClickable = true
                }, 1000)
            }
        }

        // Visibility is set after the listeners are attached. A GONE item keeps its listener but
        // cannot be tapped.
        findViewById<AppCompatTextView>(R.id.tv_multi_select).visibility =
            if (list.contains("多选")) {
                View.VISIBLE
            } else {
                View.GONE
            }
        findViewById<AppCompatTextView>(R.id.tv_forwarding).visibility =
            if (list.contains("转发")) {
                View.VISIBLE
            } else {
                View.GONE
            }
        findViewById<AppCompatTextView>(R.id.tv_withdraw).visibility =
            if (list.contains("撤回")) {
                View.VISIBLE
            } else {
                View.GONE
            }
        findViewById<AppCompatTextView>(R.id.tv_delete).visibility =
            if (list.contains("删除")) {
                View.VISIBLE
            } else {
                View.GONE
            }
        findViewById<AppCompatTextView>(R.id.tv_copy).visibility =
            if (list.contains("复制")) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }
}
