/*
 * Re-enables the view that FinishOnClickListener disabled, once its delay ends.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.view.View

internal class FinishReenableRunnable(private val targetView: View) : Runnable {
    override fun run() {
        targetView.isClickable = true
    }
}
