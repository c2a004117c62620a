/*
 * Shows keyword search results for friends, groups and chat summaries, limited by a type string
 * passed in through the fragment arguments. onAttach reads that type, and init turns it into an
 * ordered list of searchable modules and shows their category names as a hint. doSearch hands the
 * keyword and modules to DataSourceViewModel. The view model's result LiveData then drives
 * onSearchComplete, which adds results to a lazily created adapter or shows the empty view.
 * refreshChooseChatAdd and refreshChooseChatRemove set the selected flag on the first listed
 * friend or group whose id matches and redraw that row.
 */
package com.daltavio.chat.android.rainbowchat.logic.search

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.search.content.FriendsContent
import com.daltavio.chat.android.rainbowchat.logic.search.content.GroupsContent
import com.daltavio.chat.android.rainbowchat.logic.search.content.MsgSummaryContent
import com.daltavio.chat.android.rainbowchat.logic.search.content.SearchableContent
import com.daltavio.chat.android.rainbowchat.logic.search.impl.DataSourceViewModel
import com.daltavio.chat.android.rainbowchat.logic.search.impl.SearchResultListAdapter
import com.daltavio.chat.android.rainbowchat.logic.search.model.GroupSearchResult
import com.daltavio.chat.android.rainbowchat.logic.search.model.SearchResult
import com.daltavio.chat.module_base.base.BaseFragment
import com.daltavio.chat.module_base.entity.ChooseSendChatModel
import com.selsatec.epc.common.util.CommonUtils
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity

/**
 * 抽象搜索结果展示用Fragment.
 *
 */

class AbstractSearchFragment : BaseFragment() {

    /**
     * Assigned only in init, so calling doSearch before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataSourceViewModel: DataSourceViewModel
    /**
     * Stays null until the first non-empty search result arrives, so the clear and refresh methods
     * must check for null.
     */
    private var resultListAdapter: SearchResultListAdapter? = null

    /**搜索的类型**/
    private var type: String = "全部"

    /**要搜索的模块列表. 即，在此类中将要搜索哪些内容**/
    private val searchableModules = mutableListOf<SearchableContent<*, *>>()

    /**
     * Reads the type here, before init runs, so that init can pick modules from it; a missing key
     * keeps "全部".
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            type = it.getString("type", "全部")
        }
    }

    override fun init() {
        dataSourceViewModel = ViewModelProvider(this).get(DataSourceViewModel::class.java)
        // observeForever is not tied to the fragment lifecycle, so each value the view model posts
        // reaches onSearchComplete even when the fragment is not started.
        dataSourceViewModel.getResultLiveData().observeForever {
            onSearchComplete(it)
        }

        // Any type other than these four adds no module: no hint is set, and searches run with an
        // empty module list.
        when (type) {
            "全部" -> {
                // In choose mode, "全部" searches only friends and groups and leaves out chat
                // records.
                if (SearchMainActivity.isChoose_) {
                    searchableModules.add(FriendsContent())
                    searchableModules.add(GroupsContent())
                } else {
                    searchableModules.add(FriendsContent())
                    searchableModules.add(GroupsContent())
                    searchableModules.add(MsgSummaryContent())
                }
            }
            "好友" -> searchableModules.add(FriendsContent())
            "群组" -> searchableModules.add(GroupsContent())
            "聊天记录" -> searchableModules.add(MsgSummaryContent())
        }

        setupSearchableContents(searchableModules)
    }

    override val contentViewId: Int get() {
        return R.layout.search_result_fragment
    }

    /**
     * 初始化关键字搜索源的内容（其本质就是同IM的各个功能执行交互）。
     * <p>
     * 本方法设定的所有模块，在搜索时将按列表顺序依次搜索并将结果展现给用户。
     */
    private fun setupSearchableContents(modules: List<SearchableContent<*, *>>?) {
        // A null or empty list leaves the hint label as the layout defines it.
        if (modules != null && modules.isNotEmpty()) {
            val sb = StringBuilder()
            // Joins categories in list order with "、", so two modules with categories A and B give
            // "A、B" and a single module gives just its category.
            for (i in modules.indices) {
                val module = modules[i]
                //把搜索结果的显示模式设为非全部显示
                module.setShowAllResult(false)
                //UI层处理：取出搜索类别
                val category = module.category
                sb.append(category)
                if (i != modules.size - 1)
                    sb.append("、")
            }

            // requireView throws IllegalStateException if the view has not been created yet, so
            // this must run after the view exists.
            val tvHint: AppCompatTextView = requireView().findViewById(R.id.tv_hint)
            //支持搜索的内容列表Label显示
            tvHint.post { updateHint("支持搜索${sb.toString()}") }
        }
    }

    /**
     * Clears earlier rows first so that the new results do not pile onto the old ones; the hint is
     * hidden until clearResult shows it again.
     */
    fun doSearch(keyword: String?) {
        if (resultListAdapter != null) {
            resultListAdapter!!.clearResult()
        }
        //隐藏支持搜索内容的提示
        requireView().findViewById<AppCompatTextView>(R.id.tv_hint).visibility = View.GONE
        //执行搜索
        dataSourceViewModel.doSearch(keyword, searchableModules)
    }

    /**
     * 执行搜索完成后的回调处理.
     */
    private fun onSearchComplete(searchResultWapper: SearchResult?) {
        // A null result and a result with no entries are handled the same way: the list is hidden
        // and the no-data layout is shown.
        if (searchResultWapper != null && searchResultWapper.searchedResults.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_not_data).visibility = View.GONE
            // The adapter and layout manager are created only once and reused; each later result
            // is appended through addSearchResult.
            if (resultListAdapter == null) {
                resultListAdapter = SearchResultListAdapter(this)
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = resultListAdapter
                requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
            }
            //执行纯界面处理任务：将搜索到的结果展示到屏幕上
            resultListAdapter?.addSearchResult(searchResultWapper)
        } else {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_not_data).visibility = View.VISIBLE
        }
    }

    /**
     * 清除搜索结果并恢复到初始显示状态
     */
    fun clearResult() {
        // Returns to the state before any search: the hint is visible, and both the result list
        // and the no-data view are hidden.
        if (resultListAdapter != null) {
            resultListAdapter!!.clearResult()
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_hint).visibility = View.VISIBLE
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_not_data).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
    }

    private fun updateHint(hint: String) {
        // When CommonUtils.isEmail accepts the hint string, the label is hidden; in every other
        // case it is shown with that text.
        val isFindHint = CommonUtils.isEmail(hint)
        requireView().findViewById<AppCompatTextView>(R.id.tv_hint).visibility = if (isFindHint) View.GONE else View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_hint).text = hint
    }

    /**
     * 添加已选择的搜索列表数据
     */
    fun refreshChooseChatAdd(contactModel: ChooseSendChatModel) {
        // With no adapter there are no rows to mark, so the call does nothing.
        if (resultListAdapter != null) {
            val results = resultListAdapter!!.results
            // -1 means no row matched; after the loop, only a non-negative value leads to an
            // update.
            var contentPosition: Int = -1
            results.forEachIndexed { index, it ->
                val objData = it.contentData
                val isMatch = when (objData) {
                    is GroupSearchResult -> {
                        contactModel.dataId == objData.groupInfo.g_id
                    }
                    is RosterElementEntity -> {
                        contactModel.dataId == objData.user_uid
                    }
                    else -> {
                        false
                    }
                }
                // return@forEachIndexed only ends the current iteration, so the contentPosition ==
                // -1 test is what keeps the first match when several rows share the id.
                if (isMatch && contentPosition == -1) {
                    contentPosition = index
                    return@forEachIndexed
                }
            }
            // Group rows are matched by groupInfo.g_id and friend rows by user_uid; rows of any
            // other content type never match.
            if (contentPosition > -1) {
                val result = resultListAdapter!!.results[contentPosition]
                when (val objData = result.contentData) {
                    is GroupSearchResult -> {
                        objData.isSelected = true
                    }
                    is RosterElementEntity -> {
                        objData.isSelected = true
                    }
                }
                // The same object is written back to its slot, and notifyItemChanged rebinds only
                // that row so that it shows the new selected state.
                resultListAdapter!!.results[contentPosition] = result
                resultListAdapter!!.notifyItemChanged(contentPosition)
            }
        }

    }

    /**
     * 移除已选择的搜索列表数据
     */
    fun refreshChooseChatRemove(dataId: String) {
        // Works the same way as refreshChooseChatAdd, but takes the raw id and sets isSelected to
        // false on the first matching row.
        if (resultListAdapter != null) {
            val results = resultListAdapter!!.results
            var contentPosition: Int = -1
            results.forEachIndexed { index, it ->
                val objData = it.contentData
                val isMatch = when (objData) {
                    is GroupSearchResult -> {
                        dataId == objData.groupInfo.g_id
                    }
                    is RosterElementEntity -> {
                        dataId == objData.user_uid
                    }
                    else -> {
                        false
                    }
                }
                if (isMatch && contentPosition == -1) {
                    contentPosition = index
                    return@forEachIndexed
                }
            }
            if (contentPosition > -1) {
                val result = resultListAdapter!!.results[contentPosition]
                when (val objData = result.contentData) {
                    is GroupSearchResult -> {
                        objData.isSelected = false
                    }
                    is RosterElementEntity -> {
                        objData.isSelected = false
                    }
                }
                resultListAdapter!!.results[contentPosition] = result
                resultListAdapter!!.notifyItemChanged(contentPosition)
            }
        }
    }

    companion object {
        /**
         * Stores type under the "type" key that onAttach reads; the accepted values are "全部",
         * "好友", "群组" and "聊天记录".
         */
        fun newInstance(type: String): AbstractSearchFragment {
            val fragment = AbstractSearchFragment()
            return fragment.apply {
                arguments = bundleOf(
                        "type" to type)
            }
        }
    }
}
