/*
 * Shows the signed-in user's QR code and lets them scan a code, save their card to the album or
 * send it to a friend. On creation it fills in the nickname and avatar, then encodes a link
 * carrying the user's id as a QR image with a centred logo. Saving and sending both need storage
 * permission and share one snapshot of the whole card layout, taken the first time either runs and
 * reused afterwards. onDestroy recycles that snapshot.
 */
package com.daltavio.chat.android.rainbowchat.logic.more

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.cache.ImageCacheLoader
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_image.SendImageWrapper
import com.daltavio.chat.module_base.entity.SchemeModel
import com.daltavio.chat.module_base.utils.permissionsRequest
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.selsatec.android.widget.BaseActivity
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.king.zxing.util.CodeUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlinx.android.synthetic.main.activity_user_qrcode.*
import java.io.File
import java.net.URLEncoder

/**
 * 我的二维码
 */
class UserQrcodeActivity : BaseActivity() {
    /**
     * Snapshot of cl_layout shared by save and send; null until one of them first runs, and null
     * again after onDestroy.
     */
    private var bitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_qrcode)
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("我的二维码")
        initListener()
        // Without local user info nothing is filled in and the QR view stays empty.
        imc().localUserInfo?.let { userInfo ->
            tv_name.text = userInfo.nickname
            //加载头像
            ImageCacheLoader.loadAvatarImgWithGlide(
                this, userInfo.userAvatarFileName, iv_head, 12,
                R.drawable
                    .default_avatar_for_contact_40dp_21pxround, false, false
            )
            //获取生成二维码的参数
            val userId = userInfo.user_uid
            // The query value is the Gson JSON of a SchemeModel holding the user id, URL-encoded
            // so the JSON can travel as one parameter.
            val url: String =
                "http://203.0.113.10:8080/?content=" + URLEncoder.encode(
                    GsonUtils.toJson(
                        SchemeModel(
                            1,
                            userId,
                            ""
                        )
                    ), "GBK"
                )
            val hints: MutableMap<EncodeHintType, Any?> =
                LinkedHashMap()
            // These hints are handed to CodeUtils.createQRCode along with the text to encode.
            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
            // Level H is the highest QR error correction, so the code can still be read with the
            // logo covering its centre.
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            // Zero margin drops the quiet zone, so the code fills the whole view.
            hints[EncodeHintType.MARGIN] = 0
            val logo = BitmapFactory.decodeResource(resources, R.mipmap.ic_qrcode_logo)
            // The side is 230dp in pixels, for example 690px on a 3x density screen, and the 0.2
            // argument sets the logo's scale against the code.
            val qrcode: Bitmap? = CodeUtils.createQRCode(
                url, SizeUtils.dp2px(230f), logo, 0.2f, hints, Color
                    .BLACK
            )
            iv_qrcode.setImageBitmap(qrcode)
        }
    }

    private fun initListener() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().apply {
            setOnClickListener {
                // Disabling the button for one second stops a second tap from running the action
                // again.
                isClickable = false
                finish()
                postDelayed({ isClickable = true }, 1000)
            }
        }
        // 启动二维码扫描
        tv_scan_code.apply {
            setOnClickListener {
                isClickable = false
                // The scanner opens only inside the granted callback, but the button is re-enabled
                // after one second whatever the permission result.
                permissionsRequest(this@UserQrcodeActivity, mutableListOf(Manifest.permission.CAMERA)) {
                    ARouterPath.launchScanQrcodeActivity(this@UserQrcodeActivity)
                }
                postDelayed({ isClickable = true }, 1000)
            }
        }
        tv_save_album.apply {
            setOnClickListener {
                isClickable = false
                permissionsRequest(
                    this@UserQrcodeActivity,
                    mutableListOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    if (bitmap == null) {
                        // The background is made plain white only while the snapshot is taken,
                        // since JPEG has no alpha channel. The rounded drawable is put back
                        // straight after.
                        cl_layout.setBackgroundColor(Color.WHITE)
                        bitmap = ImageUtils.view2Bitmap(cl_layout)
                        cl_layout.setBackgroundResource(R.drawable.bg_round_white_16)
                    }
                    bitmap?.let {
                        //保存到相册
                        ImageUtils.save2Album(it, Bitmap.CompressFormat.JPEG)?.let { file ->
                            if (file.exists()) {
                                showSuccessToast("已保存到相册")
                            } else {
                                showErrorToast("我的二维码保存失败，请重试")
                            }
                        } ?: showErrorToast("我的二维码保存失败，请重试")
                    } ?: showErrorToast("我的二维码保存失败，请重试")
                }
                postDelayed({ isClickable = true }, 1000)
            }
        }
        // 发送给朋友
        tv_send_friend.apply {
            setOnClickListener {
                isClickable = false
                permissionsRequest(
                    this@UserQrcodeActivity,
                    mutableListOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    // Same capture as saving, so whichever action runs first fills the shared
                    // bitmap.
                    if (bitmap == null) {
                        cl_layout.setBackgroundColor(Color.WHITE)
                        bitmap = ImageUtils.view2Bitmap(cl_layout)
                        cl_layout.setBackgroundResource(R.drawable.bg_round_white_16)
                    }
                    bitmap?.let { qrcodeBitmap ->
                        val file = File(SendImageWrapper.getTempImageFileLocation(qrcodeBitmap.width, qrcodeBitmap.height))
                        // The snapshot is written to a temp file named from its size, and only the
                        // file name is passed to the chat picker, tagged SEND_USER_QRCODE.
                        if (ImageUtils.save(qrcodeBitmap, file, Bitmap.CompressFormat.JPEG)) {
                            ARouterPath.launchChooseChatSendImageActivity(
                                this@UserQrcodeActivity,
                                file.name,
                                "SEND_USER_QRCODE"
                            )
                        } else {
                            showErrorToast("我的二维码保存失败，请重试")
                        }
                    } ?: showErrorToast("我的二维码保存失败，请重试")
                }
                postDelayed({ isClickable = true }, 1000)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Recycled after the activity is gone; clearing the field keeps the recycled bitmap from
        // being used again.
        bitmap?.recycle()
        bitmap = null
    }
}
