/*
 * Lets a chat screen pick a gallery image, take a photo or pick a video, and send it to the chat
 * partner given by friendUID and usedFor. A picked or captured image is moved, if the picker
 * compressed it, or otherwise copied into the send-image cache directory under a name built by
 * getTempImageFileLocation. doSendLogic then records an outgoing message, uploads the file, and
 * sends the image message only after the upload reports success. Videos skip the cache step and go
 * straight to SendShortVideoProcessor. The companion functions use no instance state, so they can
 * be called without a wrapper.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_image

import android.Manifest
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.ChatDataHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.utils.MessageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GChatDataHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_group.utils.GMessageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils.TChatDataHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.utils.TMessageHelper
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageExt
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_video.SendShortVideoProcessor
import com.daltavio.chat.android.rainbowchat.logic.more.avatar.ImageFileCompressEngine
import com.daltavio.chat.module_base.utils.FileUploadManage
import com.daltavio.chat.module_base.utils.GlideEngine
import com.daltavio.chat.module_base.utils.permissionsRequest
import com.daltavio.chat.module_base.utils.showErrorToast
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.qiniu.android.storage.UpCompletionHandler
import net.renvovan.mobileimsdk.protocal.Protocol
import java.io.File
import java.util.ArrayList

/**
 * 图片发送功能封装类.
 *
 */
class SendImageWrapper(private val activity: AppCompatActivity,
                       private val friendUID:String, private val friendUName:String,
                       private val usedFor:Int) {

    /**
     * Built once per wrapper and shared by both gallery pickers; photograph opens the camera
     * without it.
     */
    private var style = getStyle()

    /**
     * Single-image gallery flow: the picker is opened inside the block passed to
     * permissionsRequest, after asking for the storage read and write permissions.
     */
    fun openPhotoAlbum() {
        permissionsRequest(activity,
            mutableListOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureSelector.create(activity)
                .openGallery(SelectMimeType.TYPE_IMAGE)
                .setSelectorUIStyle(style)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(ImageFileCompressEngine())
                .isPageSyncAlbumCount(true)
                .setQueryFilterListener { false }
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayTimeAxis(true)
                .isPageStrategy(true)
                .isDisplayCamera(false)
                .isFastSlidingSelect(true) // 是否开启滑动选择模式，选择数量为1时不生效
                .isPreviewFullScreenMode(true)
                .isVideoPauseResumePlay(true)//预览视频是否可以点击播放/暂停
                .isPreviewImage(true)
                .isMaxSelectEnabledMask(true) // 选择数到了时，是否开启蒙层
                .setMaxSelectNum(1)
                .forResult(object : OnResultCallbackListener<LocalMedia?> {
                    // Only the first result is used because setMaxSelectNum(1) and SINGLE mode
                    // limit the selection to one item.
                    override fun onResult(result: ArrayList<LocalMedia?>?) {
                        if (result != null && result.size > 0) {
                            val selectedLocalMedia = result[0]
                            //** 直接复制选择的图片文件到当前本地用户的发送图片缓存目录
                            val tempHeader = File(getTempImageFileLocation(selectedLocalMedia!!.width, selectedLocalMedia.height))
                            // A compressed pick is moved, because the compressed file is the
                            // picker's own output. An uncompressed pick is copied, so the user's
                            // original file stays where it is.
                            if(selectedLocalMedia.isCompressed) {
                                val succ = FileUtils.move(selectedLocalMedia.compressPath, tempHeader.absolutePath)
                                if (succ) {
                                    // Only the file name is passed on. doSendLogic rebuilds the
                                    // full path from the cache directory, which works because
                                    // getTempImageFileLocation places the file in that same
                                    // directory.
                                    doSendLogic(activity, friendUID, friendUName, usedFor, tempHeader.name)
                                } else {
                                    showErrorToast("选择图片失败")
                                }
                            }
                            else {
                                val succ = FileUtils.copy(selectedLocalMedia.realPath, tempHeader.absolutePath)
                                if (succ) {
                                    doSendLogic(activity, friendUID, friendUName, usedFor, tempHeader.name)
                                } else {
                                    showErrorToast("选择图片失败")
                                }
                            }
                        }
                        else{
                            // An empty or null result shows the same toast as a failed move or
                            // copy.
                            showErrorToast("选择图片失败")
                        }
                    }

                    // Cancelling does nothing and shows no toast.
                    override fun onCancel() {
                    }
                })
        }
    }

    /**
     * Video picker with the same permission request and UI style as the album flow, limited to one
     * video.
     */
    fun openPhotoVideo() {
        permissionsRequest(activity,
            mutableListOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofVideo())
                .setSelectorUIStyle(style)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(ImageFileCompressEngine())
                .isPageSyncAlbumCount(true)
                .setQueryFilterListener { false }
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayTimeAxis(true)
                .isPageStrategy(true)
                .isDisplayCamera(false)
                .isFastSlidingSelect(true) // 是否开启滑动选择模式，选择数量为1时不生效
                .isPreviewFullScreenMode(true)
                .isVideoPauseResumePlay(true) //预览视频是否可以点击播放/暂停
                .isPreviewVideo(true)
                .isMaxSelectEnabledMask(true) // 选择数到了时，是否开启蒙层
                .setMaxSelectNum(1)
                .setMaxVideoSelectNum(1) 
                .forResult(object : OnResultCallbackListener<LocalMedia?> {
                    override fun onResult(result: ArrayList<LocalMedia?>?) {
                        if (result != null && result.size > 0) {
                            val selectedLocalMedia = result[0]
                     
                            // Videos are not copied or renamed here; the picked realPath, duration
                            // and size go straight to SendShortVideoProcessor.
                            SendShortVideoProcessor(activity,usedFor,friendUID,friendUName,
                                selectedLocalMedia!!.realPath ,selectedLocalMedia!!.duration,
                                selectedLocalMedia!!.width,selectedLocalMedia!!.height).doSendImpl()

                        }
                        else{
                            showErrorToast("选择视频失败")
                        }
                    }

                    override fun onCancel() {
                    }
                })
        }
    }



    /**
     * Camera flow: unlike the gallery pickers, this opens the camera with no permission request of
     * its own and no custom style.
     */
    fun photograph() {
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage())
            .setCompressEngine(ImageFileCompressEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    if (result != null && result.size > 0) {
                        val selectedLocalMedia = result[0]
                        //** 直接复制选择的图片文件到当前本地用户的发送图片缓存目录
                        val tempHeader = File(getTempImageFileLocation(selectedLocalMedia!!.width, selectedLocalMedia.height))
                        // The result is handled the same way as in openPhotoAlbum: move if
                        // compressed, otherwise copy, then send by file name.
                        if(selectedLocalMedia.isCompressed) {
                            val succ = FileUtils.move(selectedLocalMedia.compressPath, tempHeader.absolutePath)
                            if (succ) {
                                doSendLogic(activity, friendUID, friendUName, usedFor, tempHeader.name)
                            } else {
                                showErrorToast("选择图片失败")
                            }
                        }
                        else{
                            val succ = FileUtils.copy(selectedLocalMedia.realPath, tempHeader.absolutePath)
                            if (succ) {
                                doSendLogic(activity, friendUID, friendUName, usedFor, tempHeader.name)
                            } else {
                                showErrorToast("选择图片失败")
                            }
                            
                        }
                    }
                    else{
                        // Only an empty camera result shows the photo-failed toast; a failed move
                        // or copy shows the select-failed toast.
                        showErrorToast("拍照失败")
                    }
                }

                override fun onCancel() {
                }
            })
    }


    companion object{

        /**
         * 创建当前用户的发送图片临时的保存路径。
         *
         * @param width 要发送的图片的原始尺寸
         * @param height 要发送的图片的原始尺寸
         * @return 临时文件的完整路径，出错时为空字符串
         */
        fun getTempImageFileLocation(width: Int, height: Int): String {
            // Returns an empty string instead of throwing when building the path fails, and the
            // caller passes that value straight into File.
            var tempHeader: String
            try {
                val pool = SendImageHelper.getSendPicSavedDir()
                val parent = File(pool)
                // The directory is created on demand. The result of mkdirs is not checked, so a
                // failure only shows up later, when the move or copy fails.
                if (!parent.exists()) {
                    parent.mkdirs()
                }
                // 在生成的临时文件名时附加上图片的尺寸信息
                val dimensionsLabel = if (width == 0 || height == 0)
                    "0_0"
                else
                    "" + width + "_" + height
                // The name has the form dir/chat_img_(W_H)<millis>.jpg, for example
                // chat_img_(1080_1920) followed by the current time in milliseconds. The timestamp
                // keeps the names of repeated sends from colliding, unless two calls land in the
                // same millisecond.
                tempHeader = (parent.getAbsolutePath() + "/chat_img_(" + dimensionsLabel + ")"
                        + System.currentTimeMillis() + ".jpg")
            } catch (e: Exception) {
                LogUtils.e("【SendPic】读取本地用户的发送图片临时存储路径时出错了，" + e.message, e)
                tempHeader = ""
            }

           LogUtils.d("【SendPic】正在获取本地用户的发送图片临时存储路径：" + tempHeader)
            return tempHeader
        }


        /**
         * 发送前处理图片的逻辑：先上传图片本身，然后发送图片消息本身.
         *
         * 注意：本方法成功被调用前，必须保证需要发送的图片已以processedFileName为文件名被保存在发送图片缓存目录！

         * @param activity
         * @param dataId 聊天对象（好友、临时聊天对象或群）的id
         * @param name 聊天对象的名称
         * @param usedFor 0：好友聊天，1：临时聊天，2：群聊
         * @param processedFileName 已处理好的要被发送的图用名称
         */
        fun doSendLogic(activity: AppCompatActivity, dataId:String,name: String,usedFor: Int, processedFileName:String) {
            //** 生成此条即将发出的图片消息的id，也用于图片标识用
            var fingerPrint =  Protocol.genFingerPrint()
            // The outgoing message is stored before the upload starts, so it appears locally at
            // once. A usedFor of 0 picks the friend store, 1 the temporary-chat store, and any
            // other value the group store. The returned entity is reused if the upload fails.
            var msgEntity = when(usedFor){
                0 -> {  ChatDataHelper.addChatMessageData_outgoing(
                    activity, dataId, MessageExt.createChatMsgEntity_OUTGO_IMAGE(processedFileName, fingerPrint))}

                1 -> {  TChatDataHelper.addChatMessageData_outgoing(
                    activity, dataId, MessageExt.createChatMsgEntity_OUTGO_IMAGE(processedFileName, fingerPrint))}
                else -> {GChatDataHelper.addChatMessageData_outgoing(
                    activity, dataId, MessageExt.createChatMsgEntity_OUTGO_IMAGE(processedFileName, fingerPrint))}
            }

            //** 文件第一步：上传图片本身
            FileUploadManage.getInstance().chatImageUpload(
                SendImageHelper.getSendPicSavedDirHasSlash() + processedFileName, processedFileName,
                UpCompletionHandler { key, info, res ->
                    if (info.isOK) {
                        //** 文件第2步：上传成功后发送”图片消息“本身
                        when(usedFor){
                            // The send happens only inside the upload callback, so the image
                            // message goes out only after the file has been uploaded.
                            0 -> {MessageHelper.sendImageMessageAsync(activity, dataId, processedFileName, fingerPrint, null)}
                            // The temporary-chat variant is the only one that also takes the
                            // partner's name.
                            1 -> {TMessageHelper.sendImageMessageAsync(activity, dataId, name, processedFileName, fingerPrint, null)}
                            // Here only usedFor 2 sends a group message. For any other value
                            // outside 0 to 2, the else branch sends nothing, even though the group
                            // store received the local message.
                            2 -> {GMessageHelper.sendImageMessageAsync(activity, dataId, processedFileName, fingerPrint, null)}
                            else -> {}
                        }
                    } else {
                        // On upload failure, the in-memory entity gets send status 2 and its
                        // observer is notified, so the bubble can redraw. After that, status 3 is
                        // written through the messages provider, keyed by fingerprint.
                        msgEntity!!.setSendStatus(2)
                        // This relies on msgEntity being non-null; a null return from the
                        // addChatMessageData_outgoing call would throw here.
                        MyApplication.getInstance2().getIMClientManager().getMessagesProvider().notifySingleMessageObserver(msgEntity, dataId)
                        MyApplication.getInstance2().getIMClientManager().getMessagesProvider().updateForSendStatus(activity, fingerPrint, 3)
                        LogUtils.e("图片发送失败")
                    }
                })
        }


        /**
         * Builds a new style object on every call by combining the title bar, the main selection
         * style and the bottom bar. The wrapper calls it once, when it is constructed.
         */
        fun getStyle():PictureSelectorStyle{
            val mPictureSelectorStyle = com.luck.picture.lib.style.PictureSelectorStyle()

            val selectTitleBar = TitleBarStyle()
            selectTitleBar.setTitleBackgroundColor(ColorUtils.getColor(R.color.ps_color_white))//标题栏背景色
            selectTitleBar.setTitleDrawableRightResource(R.mipmap.ic_orange_arrow_down)//标题栏右箭头图标
            selectTitleBar.setTitleLeftBackResource(R.drawable.ps_ic_black_back)//标题栏左返回图标
            selectTitleBar.setTitleTextColor(ColorUtils.getColor(R.color.ps_color_black))//标题栏文字色
            selectTitleBar.setTitleCancelTextColor(ColorUtils.getColor(R.color.ps_color_53575e))//标题栏取消按钮文字色
            selectTitleBar.setDisplayTitleBarLine(true)

            val selectMainStyle = SelectMainStyle()
            selectMainStyle.setStatusBarColor(ColorUtils.getColor(R.color.ps_color_white))
            selectMainStyle.setDarkStatusBarBlack(true)
            selectMainStyle.setSelectNormalTextColor(ColorUtils.getColor(R.color.ps_color_9b))
            selectMainStyle.setSelectTextColor(ColorUtils.getColor(R.color.ps_color_fa632d))
            // The preview checkbox and the grid checkbox use separate drawables.
            selectMainStyle.setPreviewSelectBackground(R.drawable.ps_demo_white_preview_selector)
            selectMainStyle.setSelectBackground(R.drawable.ps_checkbox_selector)
            // The done-button text comes from a string resource that is resolved when this style
            // is built.
            selectMainStyle.setSelectText(StringUtils.getString(R.string.ps_done_front_num))
            selectMainStyle.setMainListBackgroundColor(ColorUtils.getColor(R.color.ps_color_white))

            val numberBottomBar = BottomNavBarStyle()
            // This is the only color given as a literal rather than a color resource.
            numberBottomBar.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"))
            numberBottomBar.setBottomPreviewSelectTextColor(ColorUtils.getColor(R.color.ps_color_53575e))
            numberBottomBar.setBottomPreviewNormalTextColor(ColorUtils.getColor(R.color.ps_color_9b))
            numberBottomBar.setBottomPreviewSelectTextColor(ColorUtils.getColor(R.color.ps_color_fa632d))
            // Turns off the completed-count tip in the bottom bar.
            numberBottomBar.setCompleteCountTips(false)
            numberBottomBar.setBottomEditorTextColor(ColorUtils.getColor(R.color.ps_color_53575e))
            numberBottomBar.setBottomOriginalTextColor(ColorUtils.getColor(R.color.ps_color_53575e))

            // The three sub-styles only take effect once they are attached to the returned
            // PictureSelectorStyle.
            mPictureSelectorStyle.setTitleBarStyle(selectTitleBar)
            mPictureSelectorStyle.setBottomBarStyle(numberBottomBar)
            mPictureSelectorStyle.setSelectMainStyle(selectMainStyle)
            return mPictureSelectorStyle
        }

    }
}
