/*
 * Backs a ViewPager2 inside an activity. The page count is the list size, and createFragment
 * returns the list's own instance at that position instead of a new one.
 */
package com.daltavio.chat.module_base.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Activity中ViewPager2的页面Adapter：每页就是fragments中对应位置的Fragment。
 */
class FragmentAdapter(activity: FragmentActivity, private val fragments: List<Fragment>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
