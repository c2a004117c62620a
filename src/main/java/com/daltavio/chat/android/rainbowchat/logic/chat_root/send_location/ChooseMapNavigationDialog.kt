/*
 * A bottom popup that offers up to three navigation choices plus a cancel row. In onCreate, each
 * choice row is shown only when its MapNaviUtils install check returns true, and the divider views
 * follow the rows' visibility. Tapping a choice dismisses the popup through dismissWith, which
 * then passes 1, 2 or 3 to callback.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.utils.MapNaviUtils
import com.lxj.xpopup.core.BottomPopupView

/**
 * 选择地图进行导航的弹窗
 */
@SuppressLint("ViewConstructor")
class ChooseMapNavigationDialog(context: Context) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_choose_map_navigation
    }

    /**
     * The default does nothing, so the caller must assign callback before the user taps a choice.
     */
    var callback: (Int) -> Unit = {}

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_1).visibility =
            if (MapNaviUtils.isTencentMapInstalled()) View.VISIBLE else View.GONE

        // This reads back tv_1's visibility, so it must run after tv_1 is set above.
        findViewById<View>(R.id.view_1).visibility =
            if (findViewById<View>(R.id.tv_1).visibility == View.VISIBLE) View.VISIBLE else View.GONE

        findViewById<View>(R.id.tv_2).visibility =
            if (MapNaviUtils.isBaiduMapInstalled()) View.VISIBLE else View.GONE

        findViewById<View>(R.id.tv_3).visibility =
            if (MapNaviUtils.isGdMapInstalled()) View.VISIBLE else View.GONE

        // The divider shows only when both tv_2 and tv_3 are visible. For example, if only tv_3 is
        // visible, the divider is hidden.
        findViewById<View>(R.id.view_2).visibility =
            if (findViewById<View>(R.id.tv_2).visibility == View.VISIBLE && findViewById<View>(R.id.tv_3).visibility == View.VISIBLE) View.VISIBLE else View.GONE

        // 防止重复点击：点击后暂时禁用，1秒后恢复
        val tv1 = findViewById<View>(R.id.tv_1)
        tv1.setOnClickListener {
            tv1.isClickable = false
            dismissWith {
                callback(1)
            }
            // The re-enable is posted right away, so it does not wait for the dismissal to finish.
            tv1.postDelayed({ tv1.isClickable = true }, 1000L)
        }

        val tv2 = findViewById<View>(R.id.tv_2)
        tv2.setOnClickListener {
            tv2.isClickable = false
            dismissWith {
                callback(2)
            }
            tv2.postDelayed({ tv2.isClickable = true }, 1000L)
        }

        val tv3 = findViewById<View>(R.id.tv_3)
        tv3.setOnClickListener {
            tv3.isClickable = false
            dismissWith {
                callback(3)
            }
            tv3.postDelayed({ tv3.isClickable = true }, 1000L)
        }

        val tvCancel = findViewById<View>(R.id.tv_cancel)
        tvCancel.setOnClickListener {
            tvCancel.isClickable = false
            // Cancel never calls callback, so the caller gets no value when the user backs out.
            dismiss()
            tvCancel.postDelayed({ tvCancel.isClickable = true }, 1000L)
        }

    }
}
