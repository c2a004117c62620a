/*
 * Runs a tabbed global search screen with one search fragment per category tab, a MagicIndicator
 * tab strip bound to a ViewPager2 that cannot be swiped, and a search box that sends each query to
 * every fragment. Choose and multi-select flags are injected from the intent into instance fields,
 * then copied into companion statics in onCreate, and reset in onDestroy. The static helpers edit
 * ChooseChatActivity.selectList and post BusUtils events so the chooser screen refreshes.
 * initMagicIndicator must run before initViewPager, because it fills the titles list that the
 * pages are built from.
 */
package com.daltavio.chat.android.rainbowchat.logic.search

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.search.model.GroupSearchResult
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.ChooseChatActivity
import com.daltavio.chat.module_base.base.FragmentAdapter
import com.daltavio.chat.module_base.entity.ChooseSendChatModel
import com.daltavio.chat.module_base.utils.bind
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.view.PagerTitleView
import com.selsatec.android.widget.BaseActivity
import com.selsatec.android.widget.SearchInputView
import com.selsatec.epc.common.util.CommonUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity

/**
 * 全局搜索界面
 */
class SearchMainActivity : BaseActivity() {

    /**
     * Filled from the "isChoose" intent extra by the autowired injector before onCreate, which
     * copies it into isChoose_.
     */
    @JvmField
    var isChoose = false

    /** 是否是多选 */
    @JvmField
    var isMultiSelect = false

    /**
     * These statics hold the flags of the current search screen, so they stay set from onCreate
     * until onDestroy clears them.
     */
    companion object {

        /** 是否是选择 */
        var isChoose_ = false

        var isMultiSelect_ = false

        /** 判断是不是已经选择了 */
        fun isSelected(userId: String): Boolean {
            // indexOfFirst gives -1 when no selected entry has this dataId, so any index of 0 or
            // more means the entry is selected.
            val result =
                ChooseChatActivity.selectList.indexOfFirst { userId == it.dataId }
            return result > -1
        }

        /** 移除 */
        fun removeAt(userId: String) {
            // The list is changed only in multi-select mode, but the remove event is posted in
            // every mode, carrying the userId.
            if (isMultiSelect_) {
                val result =
                    ChooseChatActivity.selectList.indexOfFirst { userId == it.dataId }
                if (result > -1) ChooseChatActivity.selectList.removeAt(result) // 选中的集合
            }
            BusUtils.post("REFRESH_CHOOSE_CHAT_REMOVE", userId)
        }

        /** 需要多选的添加方法，最多50个 */
        fun add(model: GroupSearchResult): Boolean {
            // The cap is checked before adding, so a list of 49 accepts one more entry and a list
            // of exactly 50 is refused with a toast.
            return if (ChooseChatActivity.selectList.size == 50) {
                showErrorToast("最多选择50人")
                false
            } else {
                // Group entries take the group id and name, with empty remark and avatar and the
                // number 9 where the roster overload passes 4.
                val temp = ChooseSendChatModel(
                    model.groupInfo.g_id,
                    model.groupInfo.g_name,
                    "",
                    "",
                    9,
                    true
                )
                ChooseChatActivity.selectList.add(temp) // 选中的集合
                // The new model is posted so listeners can add the same entry to their own view.
                BusUtils.post("REFRESH_CHOOSE_CHAT_ADD", temp)
                true
            }
        }

        /** 需要多选的添加方法，最多50个 */
        fun add(model: RosterElementEntity): Boolean {
            return if (ChooseChatActivity.selectList.size == 50) {
                showErrorToast("最多选择50人")
                false
            } else {
                val temp = ChooseSendChatModel(
                    model.user_uid,
                    model.nickname,
                    model.friendRemark,
                    model.userAvatarFileName,
                    4,
                    true
                )
                ChooseChatActivity.selectList.add(temp) // 选中的
                BusUtils.post("REFRESH_CHOOSE_CHAT_ADD", temp)
                true
            }
        }

        /** 选中列表添加 */
        fun select(model: GroupSearchResult) {
            // Single-pick path with no size check, because adding the entry posts the select event
            // and then closes this screen at once.
            val temp = ChooseSendChatModel(
                model.groupInfo.g_id,
                model.groupInfo.g_name,
                "",
                "",
                9,
                true
            )
            ChooseChatActivity.selectList.add(temp) // 选中的

            BusUtils.post("REFRESH_CHOOSE_CHAT_SELECT")
            ActivityUtils.finishActivity(SearchMainActivity::class.java)
        }

        fun select(model: RosterElementEntity) {
            val temp = ChooseSendChatModel(
                model.user_uid,
                model.nickname,
                model.friendRemark,
                model.userAvatarFileName,
                4,
                true
            )
            ChooseChatActivity.selectList.add(temp) // 选中的

            BusUtils.post("REFRESH_CHOOSE_CHAT_SELECT")
            ActivityUtils.finishActivity(SearchMainActivity::class.java)
        }
    }

    /**
     * Declared as var because initMagicIndicator replaces the list, and its order fixes the order
     * of the pages built in initViewPager.
     */
    private var titles = mutableListOf<String>()

    private val fragmentList = mutableListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_main)

        // 头部返回按钮
        val button = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
        // Tapping disables the button for 1000 ms, so quick repeated taps call finish only once.
        button.setOnClickListener {
            button.isClickable = false
            finish()
            button.postDelayed({
                button.isClickable = true
            }, 1000)
        }

        // Copies the injected flags into the companion so the static helpers and
        // initMagicIndicator read the same mode.
        isChoose_ = isChoose
        isMultiSelect_ = isMultiSelect

        initMagicIndicator()
        initViewPager()
        setupSearchView()
        // The soft keyboard is opened after a 200 ms delay, when the search field is ready to take
        // input.
        findViewById<SearchInputView>(R.id.searchInputView).postDelayed({
            KeyboardUtils.showSoftInput(findViewById<SearchInputView>(R.id.searchInputView).getEditView())
        }, 200)
    }

    private fun initMagicIndicator() {
        // 选择不需要聊天记录
        titles = if (isChoose_) {
            mutableListOf("全部", "好友", "群组")
        } else {
            mutableListOf("全部", "好友", "群组", "聊天记录")
        }
        val magicIndicator = findViewById<MagicIndicator>(R.id.magicIndicator)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): PagerTitleView {
                val pagerTitleView = PagerTitleView(context)
                pagerTitleView.normalColor = ColorUtils.getColor(R.color.c_3)
                pagerTitleView.selectedColor = ColorUtils.getColor(R.color.c_3175ef)
                pagerTitleView.normalSize = 14
                pagerTitleView.selectedSize = 14
                pagerTitleView.setBold(true)
                pagerTitleView.text = titles[index]
                // Clicking a tab moves the pager to the same index, which works because the tabs
                // and the pages both come from titles. The tab is then disabled for one second.
                pagerTitleView.setOnClickListener {
                    pagerTitleView.isClickable = false
                    findViewById<ViewPager2>(R.id.viewPager).currentItem = index
                    pagerTitleView.postDelayed({
                        pagerTitleView.isClickable = true
                    }, 1000)
                }
                return pagerTitleView
            }

            override fun getIndicator(context: Context): LinePagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.lineHeight = SizeUtils.dp2px(4f).toFloat()
                linePagerIndicator.lineWidth = SizeUtils.dp2px(20f).toFloat()
                linePagerIndicator.roundRadius = SizeUtils.dp2px(2f).toFloat()
                linePagerIndicator.startInterpolator = AccelerateInterpolator()
                linePagerIndicator.endInterpolator = DecelerateInterpolator(2.0f)
                linePagerIndicator.setColors(ColorUtils.getColor(R.color.c_3175ef))
                return linePagerIndicator
            }
        }
        magicIndicator.navigator = commonNavigator
    }

    private fun initViewPager() {
        //为每个分类创建搜索页
        titles.forEach { title ->
            fragmentList.add(AbstractSearchFragment.newInstance(title))
        }
        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = FragmentAdapter(this, fragmentList)
        //禁止ViewPager2滑动切换
        viewPager.isUserInputEnabled = false
        //解决“当ViewPager2中的Fragment不是全部创建”的情况
        viewPager.offscreenPageLimit = (fragmentList.size - 1)
        val magicIndicator = findViewById<MagicIndicator>(R.id.magicIndicator)
        viewPager.bind(magicIndicator)
    }

    private fun setupSearchView() {
        val searchInputView: SearchInputView = findViewById(R.id.searchInputView)
        searchInputView.setOnQueryTextListener { query ->
            val magicIndicator = findViewById<MagicIndicator>(R.id.magicIndicator)
            // The tab strip is made visible on the first query.
            if (magicIndicator.visibility != View.VISIBLE) {
                magicIndicator.visibility = View.VISIBLE
            }
            doSearch(query)
        }
        focusSearchView(true)
    }

    /**
     * 执行查询操作
     */
    private fun doSearch(keyword: String) {
        // A blank keyword clears every fragment, and any other keyword goes to all fragments,
        // including hidden tabs. The casts hold because initViewPager adds only
        // AbstractSearchFragment instances.
        if (!CommonUtils.isStringEmpty(keyword)) {
            fragmentList.forEach {
                (it as AbstractSearchFragment).doSearch(keyword)
            }
        } else {
            fragmentList.forEach {
                (it as AbstractSearchFragment).clearResult()
            }
        }
    }

    /**
     * 在 onPause() 取消focus搜索视图，否则从其他界面通过按返回键返回的时候，
     * 会由于搜索视图一直处于focus状态下，而弹出小键盘，虽然已经在onDestroy中做了小键盘的隐藏
     * 但是为了避免短暂显示的小键盘又隐藏，故增加该代码。
     */
    override fun onPause() {
        super.onPause();
        focusSearchView(false);
    }

    override fun onDestroy() {
        // The keyboard is hidden while the view still exists. The statics are reset so a later
        // search screen does not take on this one's choose mode.
        KeyboardUtils.hideSoftInput(findViewById<SearchInputView>(R.id.searchInputView).getEditView())
        super.onDestroy()
        isChoose_ = false
        isMultiSelect_ = false
    }

    private fun focusSearchView(focus: Boolean) {
        // Only the false case does anything, hiding the keyboard and clearing focus. The call with
        // true in setupSearchView has no effect.
        if (!focus) {
            KeyboardUtils.hideSoftInput(this)
            findViewById<SearchInputView>(R.id.searchInputView).getEditView().clearFocus()
        }
    }
}
