/*
 * Builds the screen where a report is completed: it shows the reason passed in `type`, takes free
 * text, and keeps a three-column grid of up to six picked images. The grid ends with a placeholder
 * LocalMedia whose id is -1, which acts as the "add" tile. Picking, previewing and deleting images
 * all edit imagePathList through the adapter. After each change, check() recomputes the submit
 * button's selected state. Submitting only works while that state is set.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltavio.chat.android.R
import com.daltavio.chat.module_base.utils.GlideEngine
import com.daltavio.chat.module_base.utils.loadRound
import com.daltavio.chat.module_base.utils.permissionsRequest
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.blankj.utilcode.util.ActivityUtils
import com.selsatec.android.widget.BaseActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class InputReportInfoActivity : BaseActivity() {

    @JvmField
    var id_2: String = ""

    /**
     * Report reason shown in tv_report_reason; check() needs it to be non-empty before submit is
     * enabled.
     */
    @JvmField
    var type = ""

    /**
     * Handed to the adapter as its data list; it holds the chosen images plus at most one id -1
     * placeholder, which is kept last.
     */
    private val imagePathList = mutableListOf<LocalMedia>()
    private lateinit var listAdapter: BaseQuickAdapter<LocalMedia, BaseViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_report_info)
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("提交举报")
        findViewById<AppCompatTextView>(R.id.tv_report_reason).text = type
        initAdapter()
        initListener()
    }

    private fun initAdapter() {
        // Seeds the placeholder so the grid starts with just the add tile.
        imagePathList.add(LocalMedia().apply {
            this.id = -1
        })
        listAdapter = object :
            BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_report_image_list, imagePathList) {
            init {
                // Registers iv_delete so taps on it go to the child-click listener rather than the
                // item-click listener.
                addChildClickViewIds(R.id.iv_delete)
            }

            override fun convert(holder: BaseViewHolder, item: LocalMedia) {
                // The id -1 marks the placeholder: it shows the add icon and hides the delete
                // button.
                if (item.id == -1L) {
                    holder.setImageResource(R.id.iv_image, R.mipmap.ic_add_image)
                    holder.setGone(R.id.iv_delete, true)
                } else {
                    holder.getView<ImageView>(R.id.iv_image).loadRound(item.realPath, 5)
                    holder.setGone(R.id.iv_delete, false)
                }
            }

        }
        // Tapping the placeholder opens the gallery; tapping an image opens the preview at that
        // adapter position.
        listAdapter.setOnItemClickListener { adapter, view, position ->
            if (listAdapter.getItem(position).id == -1L) {
                selectImage()
            } else {
                preview(position)
            }
        }
        listAdapter.setOnItemChildClickListener { adapter, view, position ->
            listAdapter.removeAt(position)
            // Re-adds the placeholder when none remains, which happens when the grid was full: 6
            // images, delete one, leaves 5 images plus an add tile.
            if (!listAdapter.data.any {
                    it.id == -1L
                }) {
                listAdapter.addData(LocalMedia().apply {
                    this.id = -1
                })
            }
            // Re-evaluates submit after a removal, since the last image may be gone.
            check()
        }
        findViewById<RecyclerView>(R.id.recyclerView).run {
            this.layoutManager = GridLayoutManager(self(), 3)
            this.adapter = listAdapter
            this.setHasFixedSize(true)
        }
    }

    private fun initListener() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            // Disabling clicks for 1000 ms blocks repeated taps while the activity finishes.
            it.isClickable = false
            finish()
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
        findViewById<AppCompatEditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Each text edit re-evaluates whether submit is enabled.
                check()
            }

        })
        findViewById<AppCompatButton>(R.id.bt_submit).setOnClickListener {
            it.isClickable = false
            // isSelected, set only by check(), serves as the enabled flag; an unselected button
            // just goes through the 1 s click lock.
            if (findViewById<AppCompatButton>(R.id.bt_submit).isSelected) {
                showSuccessToast("提交成功")
                // Also closes ReportUserActivity, so both report screens leave the back stack
                // together.
                ActivityUtils.finishActivity(ReportUserActivity::class.java)
                finish()
            }
            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
    }

    private fun preview(position: Int) {
        val list = arrayListOf<LocalMedia>()
        // Drops the placeholder; because it is last, adapter positions of images still match
        // indices in this list.
        list.addAll(listAdapter.data.filter {
            it.id > -1
        })
        PictureSelector.create(self())
            .openPreview()
            .setImageEngine(GlideEngine.createGlideEngine())
            .startActivityPreview(position, false, list)
    }

    private fun selectImage() {
        // The gallery opens inside the callback given to permissionsRequest.
        permissionsRequest(mutableListOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Both branches give size - 1, which is the number of chosen images while the
            // placeholder is present; for example, 2 images plus the placeholder gives size 3,
            // allowing 4 more.
            val maxSelectNum =
                if (imagePathList.size == 6 && imagePathList[5].id == -1L) imagePathList.size - 1 else imagePathList.size - 1

            PictureSelector.create(self())
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(6 - maxSelectNum)
                .isPageStrategy(true)//是否分页模式
                .isDisplayCamera(false)//是否显示拍照
                .isDirectReturnSingle(true)//单选时是否直接返回
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        val list = arrayListOf<LocalMedia>()
                        list.addAll(result)
                        // Removes the placeholder before appending, so new images land ahead of it
                        // and it can be re-added at the end.
                        imagePathList.removeIf {
                            it.id == -1L
                        }
                        imagePathList.addAll(list)
                        // The add tile appears only below six images: 4 existing plus 2 new gives
                        // 6, so no placeholder is added.
                        if (imagePathList.size < 6) {
                            imagePathList.add(LocalMedia().apply {
                                this.id = -1
                            })
                        }
                        listAdapter.setList(imagePathList)
                        check()
                    }

                    override fun onCancel() {
                    }
                })
        }
    }

    private fun check() {
        // A size above 1 means at least one real image: the placeholder alone gives size 1, while
        // 1 image plus the placeholder gives 2.
        findViewById<AppCompatButton>(R.id.bt_submit).isSelected =
            (type != "" && (imagePathList.size > 1 || findViewById<AppCompatEditText>(R.id.et_content).length() > 0))
    }
}
