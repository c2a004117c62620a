/*
 * A bottom popup for picking group members from a searchable, letter-indexed list, in one of two
 * modes. In single mode a row tap passes that member to callback and closes the popup. In
 * multi-select mode taps toggle members into a horizontal head strip, and confirm passes the
 * strip's data to multiSelectCallback. The selected state of tv_multi_select records the mode, and
 * each member's groupMember.isSelected flag plus the head adapter's data record the picks;
 * setLayout resets both. Search filters a snapshot kept in originalList, and clear resets the
 * text, the snapshot and the mode so the popup can be shown again.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_group.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.contact.model.GroupMemberEntityValue
import com.daltavio.chat.module_base.utils.coloredStringForSearch
import com.selsatec.android.widget.LetterIndexBar
import com.selsatec.epc.common.util.CommonUtils
import com.lxj.xpopup.core.BottomPopupView
import java.util.Locale

class AitContactSelectDialog(context: Context) : BottomPopupView(context) {

    /**
     * Backing list passed into the main adapter's constructor, so whatever setList copies in here
     * is what the list shows when the adapter binds.
     */
    private val list = mutableListOf<GroupMemberEntityValue>()
    /**
     * Unfiltered snapshot used by search. While empty it means no snapshot has been taken yet, so
     * the next search copies the adapter's current rows into it.
     */
    private val originalList = mutableListOf<GroupMemberEntityValue>()

    /**
     * Members picked in multi-select mode. Its item count drives the counter text and whether
     * confirm acts.
     */
    internal lateinit var listAdapterHead: BaseQuickAdapter<GroupMemberEntityValue, BaseViewHolder>

    var callback: (GroupMemberEntityValue) -> Unit = {}
    var multiSelectCallback: (List<GroupMemberEntityValue>) -> Unit = {}
    private lateinit var listAdapter: BaseQuickAdapter<GroupMemberEntityValue, BaseViewHolder>
    private lateinit var layoutManager: LinearLayoutManager

    override fun getImplLayoutId(): Int = R.layout.dialog_ait_contact_select

    /**
     * The adapters must exist before initListener, because the listeners registered there read
     * listAdapter, listAdapterHead and layoutManager.
     */
    override fun onCreate() {
        super.onCreate()
        initAdapter()
        initAdapterHead()
        initListener()
    }

    private fun initListener() {
        findViewById<AppCompatImageView>(R.id.iv_close).let { ivClose ->
            ivClose.setOnClickListener {
                // Disabling the view and re-enabling it 1000 ms later ignores repeat taps within
                // that second; the other buttons below use the same guard.
                ivClose.isClickable = false
                dismiss()
                ivClose.postDelayed({ ivClose.isClickable = true }, 1000)
            }
        }

        findViewById<AppCompatImageView>(R.id.iv_clear).let { ivClear ->
            ivClear.setOnClickListener {
                ivClear.isClickable = false
                // Clearing the text fires afterTextChanged, which hides this icon and restores the
                // unfiltered list through search.
                findViewById<AppCompatEditText>(R.id.et_search).setText("")
                ivClear.postDelayed({ ivClear.isClickable = true }, 1000)
            }
        }

        findViewById<AppCompatTextView>(R.id.tv_multi_select).let { tvMultiSelect ->
            tvMultiSelect.setOnClickListener {
                tvMultiSelect.isClickable = false
                // Flipping the selected state switches the mode that convert and the row-click
                // handler read.
                findViewById<AppCompatTextView>(R.id.tv_multi_select).isSelected = !findViewById<AppCompatTextView>(R.id.tv_multi_select).isSelected
                // setLayout drops all picks on both entering and leaving multi-select.
                setLayout(findViewById<AppCompatTextView>(R.id.tv_multi_select).isSelected)
                tvMultiSelect.postDelayed({ tvMultiSelect.isClickable = true }, 1000)
            }
        }

        findViewById<AppCompatButton>(R.id.bt_confirm).let { btConfirm ->
            btConfirm.setOnClickListener {
                btConfirm.isClickable = false
                // setSelectNum marks confirm selected only while the head strip holds at least one
                // member; with none, a tap only re-arms the button.
                if (findViewById<AppCompatButton>(R.id.bt_confirm).isSelected) {
                    KeyboardUtils.hideSoftInput(findViewById<AppCompatEditText>(R.id.et_search))
                    multiSelectCallback(listAdapterHead.data)
                    dismiss()
                }
                btConfirm.postDelayed({ btConfirm.isClickable = true }, 1000)
            }
        }

        findViewById<AppCompatEditText>(R.id.et_search).let { etSearch ->
            etSearch.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    findViewById<AppCompatImageView>(R.id.iv_clear).visibility = if (findViewById<AppCompatEditText>(R.id.et_search).length() > 0) View.VISIBLE else View.GONE
                    search()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }
            })
        }

        // In multi-select mode a tap toggles the member in or out of the head strip; otherwise it
        // returns the member and closes.
        listAdapter.setOnItemClickListener { _, _, position ->
            listAdapter.getItem(position).let {
                if (findViewById<AppCompatTextView>(R.id.tv_multi_select).isSelected) {
                    it.groupMember.isSelected = !it.groupMember.isSelected
                    // contains relies on GroupMemberEntityValue equality, so the same member
                    // object is removed on its second tap.
                    if (listAdapterHead.data.contains(it)) {
                        listAdapterHead.remove(it)
                    } else {
                        listAdapterHead.addData(it)
                    }
                    (listAdapter.getViewByPosition(position, R.id.iv_choose) as ImageView).isSelected = it.groupMember.isSelected
                    setSelectNum()
                } else {
                    KeyboardUtils.hideSoftInput(findViewById<AppCompatEditText>(R.id.et_search))
                    callback(it)
                    dismiss()
                }
            }
        }

        findViewById<LetterIndexBar>(R.id.quickIndexBar).setOnLetterIndexSelectionListener(object : LetterIndexBar.OnLetterIndexSelectionListener {
            override fun onLetterIndexUnselected() {
                findViewById<TextView>(R.id.indexLetterTextView).visibility = View.GONE
            }
            override fun onLetterIndexSelected(letter: String?) {
                findViewById<TextView>(R.id.indexLetterTextView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.indexLetterTextView)?.let {
                    it.text = letter
                    listAdapter.data.let { listData ->
                        if (listData.isEmpty()) return
                        // The arrow and star entries both scroll to the first row.
                        if ("↑".equals(letter, ignoreCase = true)) {
                            layoutManager.scrollToPositionWithOffset(0, 0)
                        } else if ("☆".equals(letter, ignoreCase = true)) {
                            layoutManager.scrollToPositionWithOffset(0, 0)
                        } else if ("#".equals(letter, ignoreCase = true)) {
                            // "#" scrolls to the first row whose category is exactly "#".
                            for (i in listData.indices) {
                                if (listData[i].category == "#") {
                                    layoutManager.scrollToPositionWithOffset(i, 0)
                                    return
                                }
                            }
                        } else {
                            // Other letters scroll to the first row whose category sorts at or
                            // after the letter, so the rows need to be ordered by category. With
                            // categories A, A, D, tapping C lands on index 2; if no row qualifies,
                            // nothing scrolls.
                            for (i in listData.indices) {
                                if (listData[i].category >= letter!!) {
                                    layoutManager.scrollToPositionWithOffset(i, 0)
                                    return
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Resets every selection and switches the visible controls to match the mode; it is called on
     * each mode toggle and from clear.
     */
    internal fun setLayout(isMultiSelect: Boolean) {
        findViewById<AppCompatTextView>(R.id.tv_multi_select).text = if (isMultiSelect) "退出多选" else "多选"
        listAdapterHead.setList(mutableListOf())
        setSelectNum()
        // The snapshot and the displayed rows share member objects, but rows hidden by a filter
        // are only in the snapshot, so both must be cleared.
        originalList.forEach { item -> item.groupMember.isSelected = false }
        listAdapter.data.let {
            it.forEach { item ->
                item.groupMember.isSelected = false
            }
        }
        // Re-submits the adapter's own data so every row binds again and shows or hides its check
        // mark for the new mode.
        listAdapter.setList(listAdapter.data)
        findViewById<ConstraintLayout>(R.id.cl_layout).visibility = if (isMultiSelect) View.VISIBLE else View.GONE
    }

    /**
     * Filters by case-insensitive substring match against each member's nickname.
     */
    private fun search() {
        // The snapshot is taken only once; later searches filter the same snapshot instead of the
        // already filtered rows.
        if (originalList.size == 0) {
            originalList.addAll(listAdapter.data)
        }
        val searchText = findViewById<AppCompatEditText>(R.id.et_search).text.toString().lowercase(Locale.getDefault())
        // Empty text restores the full snapshot rather than filtering.
        if (searchText.isEmpty()) {
            listAdapter.setList(originalList)
            return
        }
        val filteredList = mutableListOf<GroupMemberEntityValue>()
        originalList.forEach {
            // Matching uses nickname, while rows display nickname_ingroup when it is set.
            if (it.groupMember.nickname.lowercase(Locale.getDefault()).contains(searchText)) {
                // The keyword is stored on the member so convert can highlight it. It stays set
                // after the search is cleared, but convert ignores it while the search box is
                // empty.
                it.groupMember.keyword = searchText
                filteredList.add(it)
            }
        }

        listAdapter.setList(filteredList)
    }

    private fun initAdapter() {
        listAdapter = object : BaseQuickAdapter<GroupMemberEntityValue, BaseViewHolder>(R.layout.item_ait_contact_select_list, list) {
            override fun convert(holder: BaseViewHolder, item: GroupMemberEntityValue) {
                val iv = holder.getView<ImageView>(R.id.iv)
                val ivChoose = holder.getView<ImageView>(R.id.iv_choose)
                ivChoose.visibility = if (findViewById<AppCompatTextView>(R.id.tv_multi_select).isSelected) View.VISIBLE else View.GONE
                ivChoose.isSelected = item.groupMember.isSelected
                // Shows the in-group name and falls back to the nickname when that is null or
                // empty.
                var remarkName = item.groupMember.nickname_ingroup
                if (remarkName.isNullOrEmpty()) {
                    remarkName = item.groupMember.nickname
                }

                // Highlights only when this member carries a keyword and the search box still has
                // text.
                val nicknameText = if (item.groupMember.keyword != "" && findViewById<AppCompatEditText>(R.id.et_search).length() > 0) {
                    val source = remarkName
                    val keyword = item.groupMember.keyword
                    val spannableString = coloredStringForSearch(source, keyword, R.color.c_3175ef)
                    spannableString
                } else {
                    remarkName
                }
                holder.setText(R.id.tv_name, nicknameText)
                // Cancelling any pending load first stops a recycled view from later showing
                // another row's avatar over this one.
                Glide.with(context).clear(iv)
                iv.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)
                if (!CommonUtils.isStringEmpty(item.groupMember.userAvatarFileName, true)) {
                    ImageCacheLoader.loadAvatarImgWithGlide(context, item.groupMember.userAvatarFileName, iv, 10, R.drawable.default_avatar_for_contact_40dp_21pxround, false, false)
                }
            }
        }
        // Kept in a field so the letter index can scroll the list by position.
        layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).let { recyclerView ->
            recyclerView.adapter = listAdapter
            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)
        }
    }

    private fun initAdapterHead() {
        // Starts with no data; rows are added and removed only by the multi-select click handler
        // and setLayout.
        listAdapterHead = object : BaseQuickAdapter<GroupMemberEntityValue, BaseViewHolder>(R.layout.item_user_head_list) {
            override fun convert(holder: BaseViewHolder, item: GroupMemberEntityValue) {
                val iv = holder.getView<ImageView>(R.id.iv)
                Glide.with(context).clear(iv)
                iv.setImageResource(R.drawable.default_avatar_yuan_40_3x)
                if (!CommonUtils.isStringEmpty(item.groupMember.userAvatarFileName, true)) {
                    ImageCacheLoader.loadAvatarImgWithGlide(context, item.groupMember.userAvatarFileName, iv, 100, R.drawable.default_avatar_yuan_40_3x, false, false)
                }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerViewHead).let { recyclerView ->
            recyclerView.adapter = listAdapterHead
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.setHasFixedSize(true)
        }
    }

    private fun setSelectNum() {
        // Refreshes the count and enables confirm only when at least one member is picked.
        findViewById<AppCompatTextView>(R.id.tv_select_num).text = "已选择 (${listAdapterHead.itemCount})"
        findViewById<AppCompatButton>(R.id.bt_confirm).let { btConfirm ->
            btConfirm.isSelected = listAdapterHead.itemCount > 0
        }
    }

    /**
     * Replaces the contents of the backing list in place, keeping the same list object the main
     * adapter was built on.
     */
    fun setList(list: List<GroupMemberEntityValue>) {
        this.list.clear()
        this.list.addAll(list)
    }

    fun clear() {
        try {
            // Returns early when the search field cannot be found; any exception in the reset is
            // swallowed.
            if (findViewById<AppCompatEditText>(R.id.et_search) == null) return
            // This triggers search, which may fill originalList before the next line empties it,
            // so the following search takes a fresh snapshot.
            findViewById<AppCompatEditText>(R.id.et_search).setText("")
            originalList.clear()
            findViewById<AppCompatTextView>(R.id.tv_multi_select).isSelected = false
            setLayout(findViewById<AppCompatTextView>(R.id.tv_multi_select).isSelected)
        } catch (e: Exception) {
        }
    }
}
