/*
 * Collects feedback text and up to six images in a three-column grid, and only lets the user
 * submit once there is text or an image. The grid's list keeps an item with id -1 as its last
 * entry while fewer than six images are chosen. Tapping that item requests storage permissions and
 * opens the gallery, and tapping a real image opens a preview. Picking images, deleting one or
 * editing the text each call check, which marks the submit button as selected. The submit handler
 * only shows a success toast and finishes when that mark is set.
 */
package com.daltavio.chat.android.rainbowchat.logic.more

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.module_base.utils.GlideEngine
import com.daltavio.chat.module_base.utils.loadRound
import com.daltavio.chat.module_base.utils.permissionsRequest
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.selsatec.android.widget.BaseActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class FeedbackActivity : BaseActivity() {

    /**
     * Backing list for the grid: the real images followed by the placeholder. check and
     * selectImage read its size, which counts the placeholder.
     */
    private val imagePathList: MutableList<LocalMedia> = mutableListOf()

    private lateinit var listAdapter: BaseQuickAdapter<LocalMedia, BaseViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("客服反馈")
        initAdapter()
        initListener()
    }


    private fun initAdapter() {
        // An item with id -1 is the "add image" placeholder
        imagePathList.add(LocalMedia().apply {
            id = -1
        })
        listAdapter = object : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_report_image_list, imagePathList) {
            init {
                // The delete icon is the only child view registered for clicks, so the child click
                // listener always means a removal.
                addChildClickViewIds(R.id.iv_delete)
            }

            override fun convert(holder: BaseViewHolder, item: LocalMedia) {
                if (item.id == -1L) {
                    holder.setImageResource(R.id.iv_image, R.mipmap.ic_add_image)
                    // The placeholder hides its delete icon, so it can't be removed through the
                    // child click handler.
                    holder.setGone(R.id.iv_delete, true)
                } else {
                    holder.getView<ImageView>(R.id.iv_image).loadRound(item.realPath, 5)
                    holder.setGone(R.id.iv_delete, false)
                }
            }
        }.apply {
            setOnItemClickListener { _, _, position ->
                if (listAdapter.getItem(position).id == -1L) {
                    selectImage()
                } else {
                    preview(position)
                }
            }
            setOnItemChildClickListener { _, _, position ->
                listAdapter.removeAt(position)
                // Deleting from a full grid of six images leaves no placeholder, so one is
                // appended to let the user add images again.
                if (listAdapter.data.none { it.id == -1L }) {
                    listAdapter.addData(LocalMedia().apply { id = -1 })
                }
                check()
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(self(), 3)
            adapter = listAdapter
            setHasFixedSize(true)
        }
    }

    private fun preview(position: Int) {
        val list = arrayListOf<LocalMedia>()
        // The placeholder sits last, so dropping it keeps each image at its adapter position; for
        // example, tapping position 1 of [a, b, placeholder] previews b at index 1 of [a, b].
        list.addAll(listAdapter.data.filter { it.id > -1 })
        PictureSelector.create(self())
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(position, false, list)
    }

    private fun selectImage() {
        permissionsRequest(this, mutableListOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )) {
            // Number of images already chosen (at most 6 in total)
            val index = if (imagePathList.size != 6 || imagePathList[5].id != -1L) {
                imagePathList.size - 1
            } else 5
            // With two images plus the placeholder (size 3), index is 2, so up to four more images
            // can be picked.
            PictureSelector.create(self())
                    .openGallery(SelectMimeType.ofImage())
                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                    .setMaxSelectNum(6 - index)
                    .isPageStrategy(true)
                    .isDisplayCamera(false)
                    .isDirectReturnSingle(true)
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                            val list = mutableListOf<LocalMedia>()
                            list.addAll(result)
                            // The placeholder is removed before appending, so new picks land ahead
                            // of it. It is then re-added only while the total is below six: two
                            // images plus four picks gives six, with no placeholder.
                            imagePathList.removeIf {
                                it.id == -1L
                            }
                            imagePathList.addAll(list)
                            if (imagePathList.size < 6) {
                                imagePathList.add(LocalMedia().apply { id = -1 })
                            }
                            listAdapter.setList(imagePathList)
                            check()
                        }

                        override fun onCancel() {

                        }
                    })
        }

    }


    private fun initListener() {
        // Buttons ignore further taps for one second after a click
        val backButton = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
        backButton.setOnClickListener {
            backButton.isClickable = false
            finish()
            backButton.postDelayed({ backButton.isClickable = true }, 1000L)
        }
        findViewById<AppCompatEditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // Re-evaluated after every edit, so clearing the text can unset the submit state
                // again.
                check()
            }

            override fun beforeTextChanged(char: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(char: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        val submitButton = findViewById<AppCompatButton>(R.id.bt_submit)
        submitButton.setOnClickListener {
            submitButton.isClickable = false
            // The selected state set by check acts as the ready flag. When it is unset, a tap only
            // starts the one-second lockout.
            if (findViewById<AppCompatButton>(R.id.bt_submit).isSelected) {
                showSuccessToast("提交成功")
                finish()
            }
            submitButton.postDelayed({ submitButton.isClickable = true }, 1000L)
        }
    }

    fun check() {
        // Becomes true once there is at least one real image or the text field is non-empty. The
        // placeholder alone gives size 1, and six images with no placeholder give size 6.
        findViewById<AppCompatButton>(R.id.bt_submit).isSelected = imagePathList.size > 1 ||
                findViewById<AppCompatEditText>(R.id.et_content).length() > 0
    }

}
