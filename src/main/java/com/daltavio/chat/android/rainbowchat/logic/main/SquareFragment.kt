/*
 * Shows a two-page square screen: a ViewPager2 with a recommend list and a hot list, two text
 * tabs, and a search icon. init fills the page list, sets the adapter, and registers a page-change
 * callback. That callback is the only place the tabs are restyled, so tab clicks and swipes both
 * update the tabs the same way.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ColorUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.module_base.base.BaseFragment
import com.daltavio.chat.module_base.base.FragmentAdapter1
import com.daltavio.chat.module_base.utils.router.ARouterPath
import kotlinx.android.synthetic.main.fragment_square.*

class SquareFragment : BaseFragment() {

    companion object {
        fun newInstance() = SquareFragment()
    }

    // Order matters: index 0 is the recommend page and index 1 is the hot page. This matches the
    // tab click targets and the position == 0 checks in the callback.
    private val fragmentList = mutableListOf<Fragment>()
    override val contentViewId: Int get() {
        return R.layout.fragment_square
    }

    override fun init() {
        // Passing false jumps straight to the page without a scroll animation. The tab restyling
        // then happens in onPageSelected, not here.
        tv_recommend.setOnClickListener { viewPager.setCurrentItem(0, false) }
        tv_hot.setOnClickListener { viewPager.setCurrentItem(1, false) }
        fragmentList.add(SquareListFragment.newInstance(SquareListFragment.TYPE_RECOMMEND))
        fragmentList.add(SquareListFragment.newInstance(SquareListFragment.TYPE_HOT))
        viewPager.adapter = FragmentAdapter1(this, fragmentList)
        viewPager.apply {
            // With only two pages, a limit of 2 keeps both pages attached, so switching tabs does
            // not rebuild either list.
            offscreenPageLimit = 2
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Example: at position 1, hot turns c_3175ef at 20f, recommend turns c_3 at 16f,
                // and view_2 shows while view_1 hides. Any position other than 0 is styled as hot.
                override fun onPageSelected(position: Int) {
                    tv_recommend.setTextColor(
                        ColorUtils.getColor(
                            if (position == 0) {
                                R.color.c_3175ef
                            } else {
                                R.color.c_3
                            }
                        )
                    )
                    tv_recommend.textSize = if(position ==0){20f} else{16f}
                    tv_hot.setTextColor(
                        ColorUtils.getColor(
                            if (position == 0) {
                                R.color.c_3
                            } else {
                                R.color.c_3175ef
                            }
                        ))
                    tv_hot.textSize =if(position ==0){16f} else{20f}
                    view_1.isVisible=(position == 0)
                    view_2.isVisible=(position != 0)
                }
            })
        }

        // Ignore further clicks for one second to avoid opening the search screen twice
        iv_search.setOnClickListener {
            iv_search.isClickable=false
            ARouterPath.launchSearchMainActivity(mActivity)
            iv_search.postDelayed({
                iv_search.isClickable = true
            },1000)
        }
    }
}
