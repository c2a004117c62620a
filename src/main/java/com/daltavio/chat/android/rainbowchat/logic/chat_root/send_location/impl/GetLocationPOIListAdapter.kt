/*
 * Binds a list of amap POI results to rows showing a title, an address line and a check icon on
 * the selected row. The selection lives in selectPosition, whose setter redraws the whole list and
 * then calls an overridable hook; convert compares each row's adapter position against it.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.impl

import com.amap.api.services.core.PoiItemV2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.selsatec.epc.common.util.CommonUtils

open class GetLocationPOIListAdapter(list: MutableList<PoiItemV2>) :
    BaseQuickAdapter<PoiItemV2, BaseViewHolder>(R.layout.item_get_location_pio_list, list) {



    /**
     * -1 means no row is selected, since no adapter position equals it.
     */
    var selectPosition = -1

        set(value) {
            field = value
            super.notifyDataSetChanged()  // 刷新列表
            // Runs after the refresh is requested, so a subclass sees the new value already stored
            // in the field.
            afterSetSelectPosition()
        }

    protected open fun afterSetSelectPosition() {}

    fun notifyDataSetChangedAndResetSelection(){
        selectPosition = -1
        notifyDataSetChanged()
    }


    override fun convert(holder: BaseViewHolder, item: PoiItemV2) {

        // Resource 0 clears the icon, so a recycled row that was previously selected loses its
        // check mark.
        holder.setImageResource(
            R.id.iv_select, if (selectPosition == holder.absoluteAdapterPosition) {
                R.mipmap.ic_select_1
            } else 0
        )

        holder.setText(R.id.tv_title, item.title)
        var content = ""
        // Entities of this subtype supply their own display text; a null result becomes an empty
        // string so the coordinate fallback below applies.
        if (item is GetLocationPOIEntity) {
            content = item.getContentForShow() ?: ""
        } else {
            content = item.provinceName + item.cityName + item.adName + item.snippet
        }

        // 没有可显示的地址内容时，改为显示经纬度
        holder.setText(
            R.id.tv_sub_title,
            if (CommonUtils.isStringEmpty(content, true)) "经度：" + item.latLonPoint.longitude + " 纬度：" + item.latLonPoint.latitude else content
        )

    }




}
