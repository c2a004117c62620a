/*
 * Opens the third-party navigation map on a tap, then keeps the view unclickable until the given
 * delay passes, so repeat taps do not open it again.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location

import android.view.View

/**
 * 防重复点击监听器：点击后打开第三方导航地图，并在延迟后恢复可点击。
 */
class NavigationClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: ViewLocationActivity
) : View.OnClickListener {

    /**
     * Clickability is toggled on targetView, not on v. For example, with delayMillis of 500, taps
     * on targetView in the next half second are ignored.
     */
    override fun onClick(v: View?) {
        // 1. 禁用视图的点击
        targetView.isClickable = false

        // 2. 显示3rd导航地图
        activity.show3rdNavigationMap()

        // 3. 设置延迟后的重新启用点击事件
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
