/*
 * Shows a group's name, avatar and a QR code for that group, then lets the user save the on-screen
 * card to the photo album or pass it to a chat picker as an image. The group comes from `model`,
 * and when it is null the name, avatar and code are never filled in. Both actions share one
 * `bitmap`, which is captured from `cl_layout` on first use, reused afterwards and recycled in
 * `onDestroy`. Each action button disables itself on click and re-enables after one second.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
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
import java.io.File
import java.net.URLEncoder
import kotlinx.android.synthetic.main.activity_group_qrcode.*
import net.renvovan.rainbowchat.http.logic.dto.GroupEntity

class GroupQrcodeActivity : BaseActivity() {

    @Autowired(name = "model")
    @JvmField
    var model: GroupEntity? = null

    /**
     * Snapshot of `cl_layout`, created lazily by whichever action runs first and then shared by
     * both.
     */
    var bitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_qrcode)
        topBar.setTitle("群二维码")

        initListener()
        model?.let {
            tv_name.text = it.g_name
            ImageCacheLoader.loadGroupImgWithGlide(Glide.with(this), it.g_id, iv_head, 7, false, -1)
            // The payload is the JSON of a `SchemeModel`, URL-encoded and appended as the
            // `content` query parameter of the link.
            var content = "http://203.0.113.10:8080/" + "?content=" + URLEncoder.encode(GsonUtils.toJson(SchemeModel(2, it.g_id, lu().user_uid)), "GBK")
            // Error correction level H leaves the code readable even with the logo covering its
            // centre. A margin of 0 drops the quiet-zone border around it.
            val hints = mutableMapOf<EncodeHintType, Any>().apply {
                set(EncodeHintType.CHARACTER_SET, "utf-8")
                set(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)
                set(EncodeHintType.MARGIN, 0)
            }
            // The code is drawn 230dp square, in black, with the logo overlaid at a 0.2 size
            // ratio.
            iv_qrcode.setImageBitmap(CodeUtils.createQRCode(content, SizeUtils.dp2px(230f), BitmapFactory.decodeResource(resources, R.mipmap.ic_qrcode_logo), 0.2f, hints, Color.BLACK))
        }

    }

    private fun initListener() {
        // Each button ignores further clicks for one second after being clicked
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener {
            backButton.isClickable = false
            finish()
            backButton.postDelayed({ backButton.isClickable = true }, 1000L)
        }

        val saveAlbumView = tv_save_album
        saveAlbumView.setOnClickListener {
            saveAlbumView.isClickable = false
            // The storage work happens inside the block passed to `permissionsRequest`. The
            // re-enable below is posted as soon as that call returns, not after the block
            // finishes.
            permissionsRequest(this, mutableListOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                bitmap ?: run {
                    // The card is captured on a flat white background. The rounded drawable is put
                    // back right after the snapshot.
                    cl_layout.setBackgroundColor(Color.WHITE)
                    bitmap = ImageUtils.view2Bitmap(cl_layout)
                    cl_layout.setBackgroundResource(R.drawable.bg_round_white_16)
                }
                bitmap?.let {
                    // A null result from `save2Album` shows neither toast. Only a returned file
                    // that does not exist reports an error.
                    ImageUtils.save2Album(it, Bitmap.CompressFormat.JPEG)?.let {
                        if (it.exists()) {
                            showSuccessToast("已保存到相册")
                        } else {
                            showErrorToast("群二维码保存失败，请重试")
                        }
                    }
                } ?: run {
                    showErrorToast("群二维码保存失败，请重试")
                }
            }
            saveAlbumView.postDelayed({ saveAlbumView.isClickable = true }, 1000L)
        }

        val sendFriendView = tv_send_friend
        sendFriendView.setOnClickListener {
            sendFriendView.isClickable = false
            permissionsRequest(this, mutableListOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // This is the same lazy capture as in the save handler, so an existing snapshot is
                // reused here.
                bitmap ?: run {
                    cl_layout.setBackgroundColor(Color.WHITE)
                    bitmap = ImageUtils.view2Bitmap(cl_layout)
                    cl_layout.setBackgroundResource(R.drawable.bg_round_white_16)
                }
                bitmap?.let { qrBitmap ->
                    File(SendImageWrapper.getTempImageFileLocation(qrBitmap.width, qrBitmap.height)).let {
                        if (ImageUtils.save(qrBitmap, it, Bitmap.CompressFormat.JPEG)) {
                            ARouterPath.launchChooseChatSendImageActivity(this@GroupQrcodeActivity, it.name, "SEND_GROUP_QRCODE")
                        } else {
                            showErrorToast("群二维码保存失败，请重试")
                        }
                    }

                } ?: run {
                    showErrorToast("群二维码保存失败，请重试")
                }
            }
            sendFriendView.postDelayed({ sendFriendView.isClickable = true }, 1000L)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // This frees the snapshot's pixels. Setting the field to null stops the recycled bitmap
        // from being reused.
        bitmap?.recycle()
        bitmap = null
    }
}
