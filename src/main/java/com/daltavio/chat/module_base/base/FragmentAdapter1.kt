/*
 * Pages like the activity version but is hosted by a fragment, so its pages live in that
 * fragment's child fragment manager and follow its lifecycle.
 */
package com.daltavio.chat.module_base.base

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Fragment中（嵌套的）ViewPager2的页面Adapter：每页就是fragments中对应位置的Fragment。
 */
class FragmentAdapter1(fragment: Fragment, private val fragments: List<Fragment>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
