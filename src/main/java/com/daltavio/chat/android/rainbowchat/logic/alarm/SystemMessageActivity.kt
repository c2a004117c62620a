/*
 * Shows the system-message screen: it inflates the layout, titles the top bar and adds a back
 * button that closes the activity.
 */
package com.daltavio.chat.android.rainbowchat.logic.alarm

import android.os.Bundle
import com.daltavio.chat.android.R
import com.selsatec.android.widget.BaseActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class SystemMessageActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_system_message)
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("系统消息")
        val backButton: QMUIAlphaImageButton = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
        // Ignore repeated taps for one second
        backButton.setOnClickListener {
            // Clickability is dropped before finish() so taps arriving while the activity closes
            // go unhandled until the posted runnable restores it.
            backButton.isClickable = false
            finish()
            backButton.postDelayed({backButton.isClickable = true}, 1000)
        }
    }
}
