/*
 * Lets the user take or pick one image for an avatar, which the picker then crops and compresses.
 * The picked item is stored, passed to the callback and uploaded at once when isImmediatelyUpload
 * is set. Control runs from showChooseAvatarDialog through a permission request into photograph or
 * openPhotoAlbum, whose result handler sets model. upload reads that stored model, so it only does
 * work after a pick has returned. On an upload result it records the new avatar file name,
 * notifies the known host activities and deletes the local image files.
 */
package com.daltavio.chat.android.rainbowchat.logic.more.avatar

import android.Manifest
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.logic.main.LoginEditUserInfoActivity
import com.daltavio.chat.android.rainbowchat.logic.more.UserInfoActivity
import com.daltavio.chat.module_base.dialog.ChooseImageDialog
import com.daltavio.chat.module_base.utils.permissionsRequest
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.FileUploadManage
import com.daltavio.chat.module_base.utils.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.lxj.xpopup.XPopup

/**
 * 图片上传
 */
class ImageUploadWrapper(
    private val activity: AppCompatActivity,
    private val isImmediatelyUpload: Boolean = false
) {
    /**
     * Holds the latest picked item. It is null until a pick returns and is replaced by each later
     * pick.
     */
    private var model: LocalMedia? = null
    /**
     * Built once when the object is created, then shared by the gallery UI and by both crop
     * engines.
     */
    private var style: PictureSelectorStyle = getStyle()
    /**
     * Runs with the picked item before any upload starts. The default does nothing.
     */
    var callback: (LocalMedia) -> Unit = {}

    /**
     * 显示拍照/相册选择弹窗
     */
    fun showChooseAvatarDialog() {
        // A fresh popup and dialog are built on every call and released when dismissed.
        val popup = XPopup.Builder(activity)
            .isDestroyOnDismiss(true)
        val dialog = ChooseImageDialog(activity)
        dialog.setChoosePhotoCallback {
            // The album is opened only from the block passed to permissionsRequest, which asks for
            // storage read and write.
            activity.permissionsRequest(
                mutableListOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                openPhotoAlbum()
            }
        }

        dialog.setPhotographCallback {
            // The camera path asks for CAMERA as well as the two storage permissions.
            activity.permissionsRequest(
                mutableListOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            ) {
                photograph()
            }
        }

        popup.asCustom(dialog).show()
    }

    /**
     * 拍照
     */
    private fun photograph() {
        // The camera capture uses the same crop and compress engines but sets no selector UI style
        // or image engine.
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage())
            .setCropEngine(ImageFileCropEngine(style))
            .setCompressEngine(ImageFileCompressEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null or empty result shows an error toast. Cancelling calls onCancel,
                    // which does nothing, so no toast appears.
                    if (result != null && result.size > 0) {
                        model = result[0]
                        // model was assigned on the line above, so the non-null assertion holds
                        // here.
                        callback(model!!)
                        // When isImmediatelyUpload is false, the caller must call upload itself
                        // after the callback.
                        if (isImmediatelyUpload) {
                            upload()
                        }
                    } else {
                        "拍照失败".showErrorToast()
                    }
                }

                override fun onCancel() {
                }

            })
    }

    /**
     * 打开相册
     */
    private fun openPhotoAlbum() {
        // The gallery is set to single selection with a maximum of one item and returns as soon as
        // an item is picked. The camera tile inside the gallery is hidden.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setSelectorUIStyle(style)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCropEngine(ImageFileCropEngine(style))
            .setCompressEngine(ImageFileCompressEngine())
            .isPageSyncAlbumCount(true)
            .setQueryFilterListener { false }
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isDisplayTimeAxis(true) // 是否显示时间轴
            .isPageStrategy(true)
            .isDisplayCamera(false)
            .isFastSlidingSelect(true)
            .isWithSelectVideoImage(false)
            .isPreviewFullScreenMode(true)
            .isVideoPauseResumePlay(true)
            .isPreviewImage(true)
            .isMaxSelectEnabledMask(true)
            .isDirectReturnSingle(true) //选择完成就直接回调
            .setMaxSelectNum(1)
            .setMaxVideoSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // Same handling as the camera result, with a different error toast.
                    if (result != null && result.size > 0) {
                        model = result[0]
                        callback(model!!)
                        if (isImmediatelyUpload) {
                            upload()
                        }
                    } else {
                        "选择图片失败".showErrorToast()
                    }
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * 上传
     */
    fun upload() {
        // A local copy lets the null check apply inside the upload lambda even if the field
        // changes later.
        val model = this.model
        if (model != null) {
            // The file name is the user uid plus the current time in milliseconds, so uid 42 at
            // time 1000 gives "42_1000.jpg".
            val timestamp = System.currentTimeMillis().toString()
            // If there is no local user info, nothing is uploaded and no toast is shown.
            MyApplication.getInstance2().imClientManager.localUserInfo?.let { localUserInfo ->
                val fileName = "${localUserInfo.user_uid}_${timestamp}.jpg"
                // availablePath is the file sent to the server.
                FileUploadManage.getInstance().avatarUpload(model.availablePath, fileName) { key, info, response ->
                    if (info.isOK) {
                        // The new avatar name is stored on the local user info only when the
                        // upload succeeds.
                        localUserInfo.userAvatarFileName = fileName
                        // Only these two activity types are told about the success. Any other host
                        // learns of it only through its own code.
                        when (activity) {
                            is LoginEditUserInfoActivity -> {
                                activity.avatarUploadSuccess()
                            }
                            is UserInfoActivity -> {
                                activity.avatarUploadSuccess()
                            }
                        }
                        // The local crop and output files are deleted after a successful upload.
                        FileUtils.delete(model.cutPath)
                        FileUtils.delete(model.availablePath)
                    } else {
                        showErrorToast(R.string.user_info_avatar_upload_faild4)
                        // The same files are also deleted after a failed upload.
                        FileUtils.delete(model.cutPath)
                        FileUtils.delete(model.availablePath)
                    }
                }
            }
        } else {
            "上传图片出错，请重试".showErrorToast()
        }
    }

    /**
     * 获取 PictureSelector 风格
     */
    private fun getStyle(): PictureSelectorStyle {
        // This runs during property initialisation. It sets up the title bar, bottom bar and
        // selection styles and attaches them to one PictureSelectorStyle.
        val selectorStyle = PictureSelectorStyle()

        val titleBarStyle = TitleBarStyle()
        titleBarStyle.titleBackgroundColor = ColorUtils.getColor(R.color.ps_color_white)// 标题栏背景色
        titleBarStyle.titleDrawableRightResource = R.mipmap.ic_orange_arrow_down// 标题栏右侧箭头图标
        titleBarStyle.titleLeftBackResource = R.drawable.ps_ic_black_back// 标题栏左侧返回箭头图标
        titleBarStyle.titleTextColor = ColorUtils.getColor(R.color.ps_color_black)
        titleBarStyle.titleCancelTextColor = ColorUtils.getColor(R.color.ps_color_53575e)
        titleBarStyle.isDisplayTitleBarLine = true

        val bottomNavBarStyle = BottomNavBarStyle()
        // This bottom bar color is parsed from a hex literal, while the other colors come from
        // resources.
        bottomNavBarStyle.bottomNarBarBackgroundColor = Color.parseColor("#EEEEEE")//底部背景色
        bottomNavBarStyle.bottomPreviewSelectTextColor = ColorUtils.getColor(R.color.ps_color_53575e)
        bottomNavBarStyle.bottomPreviewNormalTextColor = ColorUtils.getColor(R.color.ps_color_9b)
        bottomNavBarStyle.bottomPreviewSelectTextColor = ColorUtils.getColor(R.color.ps_color_fa632d)
        bottomNavBarStyle.isCompleteCountTips = false
        bottomNavBarStyle.bottomEditorTextColor = ColorUtils.getColor(R.color.ps_color_53575e)
        bottomNavBarStyle.bottomOriginalTextColor = ColorUtils.getColor(R.color.ps_color_53575e)

        val selectMainStyle = SelectMainStyle()
        selectMainStyle.statusBarColor =ColorUtils.getColor(R.color.ps_color_white)
        selectMainStyle.isDarkStatusBarBlack = true
        selectMainStyle.selectNormalTextColor = ColorUtils.getColor(R.color.ps_color_9b)
        selectMainStyle.selectTextColor = ColorUtils.getColor(R.color.ps_color_fa632d)
        selectMainStyle.previewSelectBackground = R.drawable.ps_demo_white_preview_selector
        selectMainStyle.selectBackground = R.drawable.ps_checkbox_selector
        // The label on the done button comes from the ps_done_front_num string resource.
        selectMainStyle.selectText = StringUtils.getString(R.string.ps_done_front_num)
        selectMainStyle.mainListBackgroundColor = ColorUtils.getColor(R.color.ps_color_white)

        // The three sub-styles take effect only once they are attached here.
        selectorStyle.titleBarStyle = titleBarStyle
        selectorStyle.bottomBarStyle = bottomNavBarStyle
        selectorStyle.selectMainStyle = selectMainStyle

        return selectorStyle
    }
}
