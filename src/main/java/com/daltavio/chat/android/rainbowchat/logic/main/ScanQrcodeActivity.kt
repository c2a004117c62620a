/*
 * Runs a QR scanner screen whose camera preview or a picked gallery image yields decoded text,
 * which is posted on the event bus under "SCAN_RESULT". onCreate builds and starts the camera
 * scanner before wiring the buttons, because the flashlight handler reads mCameraScan. The album
 * path asks for storage permissions, opens a single-image picker, loads the chosen file, decodes
 * it on an IO dispatcher and then closes the screen. The camera is released in onDestroy.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.view.PreviewView
import com.blankj.utilcode.util.BusUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_image.SendImageWrapper
import com.daltavio.chat.module_base.utils.GlideEngine
import com.daltavio.chat.module_base.utils.getBitmap
import com.daltavio.chat.module_base.utils.permissionsRequest
import com.daltavio.chat.module_base.utils.showErrorToast
import com.drake.net.utils.scopeDialog
import com.selsatec.android.widget.BaseActivity
import com.google.zxing.Result
import com.king.zxing.CameraScan
import com.king.zxing.DefaultCameraScan
import com.king.zxing.util.CodeUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlinx.coroutines.Dispatchers

class ScanQrcodeActivity : BaseActivity() {

    /**
     * Set once in onCreate and read by the flashlight listener and onDestroy, so any access before
     * onCreate assigns it throws.
     */
    lateinit var mCameraScan: CameraScan

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sacn_qrcode)
        findViewById<QMUITopBarLayout>(R.id.topBar).setBackgroundAlpha(0)

        mCameraScan =
            DefaultCameraScan(this, findViewById<PreviewView>(R.id.previewView)).apply {
                // A null scan result is posted as an empty string, so subscribers always receive a
                // String. The callback returns false for every result.
                setOnScanResultCallback { result: Result? ->
                    BusUtils.post("SCAN_RESULT", result?.text ?: "")
                    false
                }
                setVibrate(true)
                startCamera()
            }

        initListener()
    }

    private fun initListener() {
        findViewById<QMUITopBarLayout>(R.id.topBar).run {
            val btnBack = addLeftImageButton(R.mipmap.ic_back_white, R.id.top_bar_left_image)
            btnBack.setOnClickListener {
                // Disabling the button, then re-enabling it 1000 ms later, ignores repeated taps
                // during that second.
                btnBack.isClickable = false
                finish()
                btnBack.postDelayed({
                    btnBack.isClickable = true
                }, 1000)
            }
        }

        val openAlbumView = findViewById<AppCompatTextView>(R.id.tv_open_album)
        openAlbumView.setOnClickListener {
            openAlbumView.isClickable = false
            openAlbum()
            openAlbumView.postDelayed({
                openAlbumView.isClickable = true
            }, 1000)
        }

        findViewById<AppCompatTextView>(R.id.tv_flashlight).run {
            setOnClickListener {
                isClickable = false
                // isSelected takes the torch state from before the toggle, and the torch is set to
                // the opposite. For example, with the torch off, isSelected becomes false, the
                // torch is enabled, and the label is built from the else branch.
                isSelected = mCameraScan.isTorchEnabled
                mCameraScan.enableTorch(!isSelected)
                text = "${if (isSelected) "打开" else "关闭"}闪光灯"
                postDelayed({
                    isClickable = true
                }, 1000)
            }
        }

    }

    private fun openAlbum() {
        // The picker opens only from the callback passed to permissionsRequest, after the two
        // storage permissions are handled.
        permissionsRequest(
            mutableListOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        ) {
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(SendImageWrapper.getStyle())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isPageSyncAlbumCount(true)
                .setQueryFilterListener { false }
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayTimeAxis(true)
                .isPageStrategy(true)
                .isDisplayCamera(false)
                .isFastSlidingSelect(true)
                .isPreviewFullScreenMode(true)
                .isVideoPauseResumePlay(true)
                .isPreviewImage(true)
                .isMaxSelectEnabledMask(true)
                .setMaxSelectNum(1)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        // The picker is limited to one image, so only the first entry is used. A
                        // null or empty list shows an error toast instead.
                        if (result.isNullOrEmpty().not() && result!!.size > 0) {
                            val media = result[0]
                            val selectPath = media.realPath
                            // The file is not decoded directly: getBitmap is given the real path
                            // and hands its loaded result to the block below.
                            this@ScanQrcodeActivity.getBitmap(selectPath) { file ->
                                scopeDialog(dispatcher = Dispatchers.IO) {
                                    val result = run {
                                        // The file is decoded off the main thread. Its text is then
                                        // posted under the same bus key as a camera scan.
                                        CodeUtils.parseCode(file)
                                    }
                                    BusUtils.post("SCAN_RESULT", result)
                                    // The screen closes after the post even when the image held no
                                    // readable code.
                                    finish()
                                }
                            }
                        } else {
                            "选择图片失败".showErrorToast()
                        }
                    }

                    // Cancelling the picker does nothing, and the scanner screen stays open.
                    override fun onCancel() {

                    }
                })
        }
    }

    override fun onDestroy() {
        // The camera scanner is released before the superclass teardown.
        mCameraScan.release()
        super.onDestroy()
    }

    override fun isStatusTextBlack(): Boolean {
        return false
    }
}
