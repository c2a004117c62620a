/*
 * A part-shadow popup lists group members already picked for a new group and lets the user remove
 * them one at a time. Before the popup is created, the caller fills `list` and sets `callback`.
 * `onCreate` then builds a RecyclerView adapter over that list. Tapping a row's clear button
 * reports the row's position and item through `callback`, then removes the row. The popup closes
 * itself once no rows remain.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.module_base.utils.showErrorToast
import com.selsatec.epc.common.util.CommonUtils
import com.lxj.xpopup.impl.PartShadowPopupView
import net.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity

class CreateGroupSelectUserListDialog(context: Context) :
    PartShadowPopupView(context) {

    /**
     * The adapter takes this list in onCreate, so it must be filled before the popup is created.
     */
    var list: MutableList<GroupMemberEntity> = arrayListOf()
    /**
     * Receives the row's position and item before the adapter removes that row, so the position
     * still matches the list as it was. By default it does nothing.
     */
    var callback: (position: Int, item: GroupMemberEntity) -> Unit = { _, _ -> }

    override fun onCreate() {
        super.onCreate()
        val ivClose = findViewById<AppCompatImageView>(R.id.iv_close)
        // Disable the button briefly to ignore repeated taps
        ivClose.setOnClickListener {
            ivClose.isClickable = false
            dismiss()
            // Clickability comes back after 1000 ms, so taps within that second are ignored.
            ivClose.postDelayed({ ivClose.isClickable = true }, 1000L)
        }
        findViewById<AppCompatTextView>(R.id.tv_title).text = "已选择好友"
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val adapter: BaseQuickAdapter<GroupMemberEntity, BaseViewHolder> =
            object : BaseQuickAdapter<GroupMemberEntity, BaseViewHolder>(
                R.layout.item_create_group_list,
                list
            ) {
                init {
                    // Registers the clear button so that taps on it reach the child-click listener
                    // set below.
                    addChildClickViewIds(R.id.tv_clear)
                }

                override fun convert(holder: BaseViewHolder, item: GroupMemberEntity) {
                    // Every row hides the selection mark and shows the clear button, because this
                    // list only removes members.
                    holder.setGone(R.id.iv_choose, true)
                    holder.setGone(R.id.tv_clear, false)
                    val view = holder.getView<ImageView>(R.id.iv_icon)
                    holder.setText(R.id.tv_name, item.nickname)
                    holder.setText(R.id.tv_id, "ID:" + item.user_uid)
                    // Rows are recycled, so the view's old Glide request is cleared and the
                    // placeholder is set first. Otherwise an earlier row's avatar could show here.
                    Glide.with(context).clear(view)
                    view.setImageResource(R.drawable.default_avatar_for_contact_40dp_21pxround)
                    // An avatar is requested only when CommonUtils does not report the file name
                    // as empty. Otherwise the default image set above stays.
                    if (!CommonUtils.isStringEmpty(item.userAvatarFileName, true)) {
                        ImageCacheLoader.loadAvatarImgWithGlide(
                            context,
                            item.userAvatarFileName,
                            view,
                            10,
                            R.drawable.default_avatar_for_contact_40dp_21pxround,
                            false,
                            false
                        )
                    }
                }
            }
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // A member that is not editable stays in the list and only triggers an error toast.
            if (item.isEditable) {
                callback.invoke(position, item)
                adapter.removeAt(position)
                // For example, removing the last row of a one-item list leaves a count of 0, which
                // closes the popup.
                if (adapter.itemCount == 0) {
                    dismiss()
                }
            } else {
                "该用户不可移除".showErrorToast()
            }
        }
        recyclerView.adapter = adapter
        val linearLayoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.setHasFixedSize(true)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_user_list
    }
}
