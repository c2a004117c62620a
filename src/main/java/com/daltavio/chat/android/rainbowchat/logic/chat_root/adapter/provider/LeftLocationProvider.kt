/*
 * Shows received location messages, whose text is JSON for a LocationMeta carrying a title, an
 * address, coordinates and a preview image file name. childConvert fills the title and address
 * rows, falling back when either is empty. It loads the map preview from a local path for outgoing
 * messages and from a download URL otherwise. Tapping the bubble requests both location
 * permissions and hands the raw JSON to the view-location screen.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider

import android.Manifest
import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.LocationMeta
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.utils.LocationUtils
import com.daltavio.chat.module_base.utils.loadLocationImage
import com.daltavio.chat.module_base.utils.permissionsRequest
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.selsatec.epc.common.util.CommonUtils
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter

/**
 * App接收到的位置聊天信息
 */
class LeftLocationProvider : BaseProvider(){

    init {
        addChildClickViewIds(R.id.mv_chat_content_main_layout)
    }

    override fun getChildLayoutId() = R.layout.chatting_list_item_left_location

    override fun getChildItemViewType() = ChatMessageAdapter.TYPE_LEFT_LOCATION

    override fun childConvert(holder: BaseViewHolder, message: Message) {
        // When the JSON does not parse, binding stops here and no text or image is set for this
        // row.
        val meta = LocationMeta.fromJSON(message.text) ?: return
        val loactionPoi = meta.locationTitle
        val locationAddress = meta.locationContent
        val locationImgFileName = meta.getPreViewImgFileName()
        holder.setText(R.id.mv_chat_content,
            if (CommonUtils.isStringEmpty(loactionPoi, true))context.resources.getString(R.string.general_location_desc)
            else loactionPoi)
        // With no address, the row shows the raw coordinates: longitude 116.4 and latitude 39.9
        // give "经度:116.4 纬度:39.9".
        holder.setText(R.id.ev_chat_content_desc_forLocation,
            if (CommonUtils.isStringEmpty(locationAddress, true))"经度:${meta.getLongitude()} 纬度:${meta.getLatitude()}"
            else locationAddress)
        var locationImageURL:String? = null
        // Outgoing messages read the preview from the local preview directory, and received ones
        // use the download URL built from the same file name.
        if(message.isOutgoing){
            locationImageURL =
                LocationUtils.getLocationPreviewImgSavedDirHasSlash() + locationImgFileName
        } else {
            locationImageURL = LocationUtils.getPreviewImageDownloadURL(locationImgFileName)
        }
        loadLocationImage(holder.getView(R.id.ev_chat_content_preview_img_forLocation),locationImageURL,12)
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: Message, position: Int) {
        super.onChildClick(helper, view, data, position)
        when (view.id) {
            R.id.mv_chat_content_main_layout -> {
                // The callback passed to permissionsRequest opens the viewer with the unparsed
                // message.text. Both the coarse and the fine location permission are asked for
                // together.
                permissionsRequest(context,mutableListOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION))
                {
                    ARouterPath.launchViewLocationActivity(context,data.text)
                }
            }
        }
    }
}
