/*
 * Binds location messages and opens a map view on tap after requesting location permissions. The
 * title, description, coordinates and preview image name come from LocationMeta parsed from the
 * message JSON. The preview image comes from local storage for outgoing messages and from a
 * download URL for incoming ones.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.provider

import android.Manifest
import android.view.View
import android.widget.ImageView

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

class RightLocationProvider:BaseProvider(){
    init {
        addChildClickViewIds(R.id.mv_chat_content_main_layout)
    }

    override fun childConvert(holder: BaseViewHolder, message: Message) {
        val mcm = LocationMeta.fromJSON(message.text)
        // On a parse failure, none of the views are rebound.
        if (mcm != null) {
            val locationTitle = mcm.locationTitle
            // Title and content that CommonUtils.isStringEmpty reports as empty are replaced: the
            // title by the general location string resource, and the description by coordinate
            // text, so longitude 116.4 and latitude 39.9 give "经度:116.4 纬度:39.9".
            val locationContent = mcm.locationContent
            val previewImgURLOrFileName = mcm.preViewImgFileName


            // 地址标题，为空时显示默认的位置描述
            holder.setText(R.id.mv_chat_content ,if (CommonUtils.isStringEmpty(locationTitle, true)) context.resources.getString(R.string.general_location_desc)
            else locationTitle)

            // 地址简述，为空时显示经纬度
            holder.setText(R.id.ev_chat_content_desc_forLocation, if (CommonUtils.isStringEmpty(locationContent, true)) "经度:" + mcm.longitude + " 纬度:" + mcm.latitude
            else locationContent)


            //加载显示位置地图快照图片
            //位置预览图片又分为本地图片和网络图
            val imgURL = if (message.isOutgoing) {
                // Outgoing messages expect the snapshot file in the local preview directory,
                // joined directly because that path already ends with a slash.
                LocationUtils.getLocationPreviewImgSavedDirHasSlash() + previewImgURLOrFileName
            } else {
                // Incoming messages load the snapshot through the download URL that LocationUtils
                // builds from the same field.
                LocationUtils.getPreviewImageDownloadURL(previewImgURLOrFileName)
            }

            // 加载图片
            loadLocationImage(holder.getView<ImageView>(R.id.ev_chat_content_preview_img_forLocation), imgURL, 12)
        }
    }

    override fun getChildLayoutId(): Int   = R.layout.chatting_list_item_right_location//布局id
    override fun getChildItemViewType(): Int = ChatMessageAdapter.TYPE_RIGHT_LOCATION//自定义的type

    override fun onChildClick(helper: BaseViewHolder, view: View, data: Message, position: Int) {
        super.onChildClick(helper, view, data, position)

        when(view.id){
            R.id.mv_chat_content_main_layout -> {
                permissionsRequest(
                    context,
                    mutableListOf<String>(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    // The location screen gets the raw message JSON and is launched only from
                    // inside the permission callback.
                    ARouterPath.launchViewLocationActivity(context, data.text)
                }
            }
        }
    }
}
