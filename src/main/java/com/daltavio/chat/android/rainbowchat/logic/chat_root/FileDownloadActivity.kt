/*
 * Shows one received file's metadata, decoded from the json route argument, and downloads, pauses,
 * resumes or opens that file through the app-wide BigFileDownloadManager. onCreate parses the
 * metadata, builds a save path kept inside the receive directory and checks for a complete local
 * copy, then sets up the button, the download observer and the first UI state. The observer is
 * attached to the manager in onResume and detached in onPause. The button and each callback read
 * the manager's state only when the manager's current file matches fileMd5; otherwise they compare
 * the local file's length with the expected fileLength.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.daimajia.numberprogressbar.NumberProgressBar
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.FileMeta
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_file.ReceivedFileHelper
import com.daltavio.chat.android.rainbowchat.network.http.BigFileDownloadManager
import com.daltavio.chat.module_base.utils.permissionsRequest
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showTipDialog
import com.selsatec.android.OpenFileUtil
import com.selsatec.android.widget.BaseActivity
import com.selsatec.epc.common.util.CommonUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import java.io.File

/**
 * A download is identified to the manager by fileMd5, and a local file counts as complete only
 * when its length equals fileLength exactly.
 */
class FileDownloadActivity : BaseActivity() {
    //--- 以下是通过ARouter传过过来的参数
    /**
     * ARouter参数专用：json字符串首次转为具体的{@link FileMeta}。
     */
    @Autowired
    @JvmField
    var json: String? = null
    //---

    /**
     * 文件元数据被正常解析后有这个值！
     */
    var fileMd5 = ""

    /**
     * 文件元数据被正常解析后有这个值！
     */
    private var fileName = ""
    /**
     * Expected size in bytes from the metadata; used for the completeness check, the progress
     * percentage and the resume offset check.
     */
    private var fileLength: Long = 0

    /**
     * 保存文件的完整路径，比如：/tencent/qq_images/1.mp4。<br>
     *
     * 文件元数据被正常解析后有这个值！
     */
    private var savePath = ""

    /**
     * 本地是不是可下载此文件。
     */
    var canDownload = true

    /**
     * 下载过程中UI更新等处理的监听器。
     */
    private var downloadObserver: BigFileDownloadManager.BigFileDownloadObserver? = null
    /**
     * Set in onCreate only after the metadata has parsed, before the button listener exists, so
     * doOpen never sees it uninitialised.
     */
    private lateinit var file: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_download)
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("文件信息")

        //--- 开始获取文件元数据信息并填充到界面UI元素上的处理
        if (json != null && json!!.isNotEmpty()) {
            val fileMeta = FileMeta.fromJSON(json)
            if (fileMeta != null) {
                fileMd5 = fileMeta.fileMd5
                fileName = fileMeta.fileName
                fileLength = fileMeta.fileLength
                // The name from the metadata is reduced to its last path segment; a null result
                // means it could not be placed inside the receive directory.
                val resolvedSavePath = resolveSavePath(ReceivedFileHelper.getReceivedFileSavedDirHasSlash(), fileMeta.fileName)
                if (resolvedSavePath == null) {
                    showErrorToast("数据有误")
                    finish()
                    return
                }
                savePath = resolvedSavePath
                // 填充文件图标，根据不同的文件扩展名显示相应的图标
                val fileIconIv = findViewById<AppCompatImageView>(R.id.iv_file_icon)
                fileIconIv.setImageResource(ReceivedFileHelper.getFileIconDrawableId(fileMeta.fileName))
                // 填充文件名
                val fileNameTV = findViewById<AppCompatTextView>(R.id.tv_file_name)
                fileNameTV.text = fileMeta.fileName
                // 填充文件大小
                val fileSizeTV = findViewById<TextView>(R.id.tv_file_size)
                fileSizeTV.text = CommonUtils.getConvenientFileSize(fileMeta.fileLength, 2)
                // 判断文件是否已下载过
                file = File(savePath)
                // Decided once here; a download that completes later leaves this true, so the
                // click handler also calls isLocalFileComplete.
                canDownload = if (file.exists() && file.length() == fileMeta.fileLength) {
                    // 本地已有此文件，文件长度也相等的情况下，不需要下载了
                    false
                } else {
                    // 本地无次文件或有此文件但文件长度不对（可能文件是坏损的），则需要重新下载次文件
                    true
                }
            } else {
                showErrorToast("数据有误")
                finish()
                return
            }
            //--- 结束获取文件元数据信息并填充到界面UI元素上的处理

            initListener()
            initObservers()
            initFileStatusForUI()
        } else {
            showErrorToast("数据有误")
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The observer is attached only while the screen is in the foreground; onPause clears it.
        val manager = MyApplication.getInstance2().imClientManager.bigFileDownloadManager
        manager.setDownloadObserver(downloadObserver)

        // 页面恢复时也隐藏Loading框（因为打开文件的时候我们调用过显示了该框，但此Activity没有无论由于何种问题，是没办法收到该框隐藏的通知）
        hideLoadingDialog()
    }

    override fun onPause() {
        super.onPause()
        val manager = MyApplication.getInstance2().imClientManager.bigFileDownloadManager
        manager.setDownloadObserver(null)
    }

    private fun initListener() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        val leftBackFardImageButton = topBar.addLeftBackImageButton()
        leftBackFardImageButton.setOnClickListener {
            // Disabled before finish() and re-enabled after one second so a double tap cannot act
            // twice.
            leftBackFardImageButton.isClickable = false
            finish()
            // 防止快速重复点击
            leftBackFardImageButton.postDelayed({ leftBackFardImageButton.isClickable = true }, 1000)
        }

        val bt = findViewById<AppCompatButton>(R.id.bt_start_download)
        bt.isSelected = true
        bt.setOnClickListener {
            bt.isClickable = false
            // The click action runs inside the permission request callback for external storage
            // read and write.
            permissionsRequest(this, mutableListOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // canDownload false means a full copy existed at onCreate, so the button only
                // opens it.
                if (canDownload) {
                    val manager = MyApplication.getInstance2().imClientManager.bigFileDownloadManager
                    // If the manager is busy with another file or idle, the local file alone
                    // decides between opening and starting or resuming.
                    if (!manager.isCurrentFile(fileMd5)) {
                        // 当前UI与下载管理器中文件不一致时，检查此文件是否已经下载过
                        if (isLocalFileComplete()) {
                            // 本地文件已经是完整
                            doOpen()
                        } else {
                            // 本地文件不完整则开始下载（或继续下载）此文件
                            doDownload()
                        }
                    } else {
                        // 当前UI与下载管理器中文件是同一文件时，说明此文件有可能正在（后台）下载或可能未曾下载过
                        if (isLocalFileComplete()) {
                            // 本地文件已经是完整
                            doOpen()
                        } else {
                            // The manager's status string chooses the action: downloading pauses,
                            // not complete or paused starts or resumes, complete opens; a null
                            // status does nothing.
                            manager.fileStatus?.let { fileStatus ->
                                when (fileStatus) {
                                    "FILE_NOT_COMPLETE" -> doDownload()
                                    "FILE_DOWNLOADING" -> doPause()
                                    "FILE_DOWNLOAD_PAUSE" -> doDownload()
                                    "FILE_COMPLETE" -> doOpen()
                                }
                            }
                            // Repaints at once from the manager's status; later changes arrive
                            // through the observer.
                            refreshUI(manager.fileStatus)
                        }
                    }
                } else {
                    doOpen()
                }
            }
            // Runs right after the permission request is made, so the button becomes clickable
            // again after one second.
            bt.postDelayed({ bt.isClickable = true }, 1000)
        }
    }

    fun doOpen() {
        showLoadingDialog()
        // Opens the path computed from savePath in onCreate.
        OpenFileUtil.openFile(this, file.absolutePath)
    }

    private fun initObservers() {
        // Each callback checks that the manager's current file has this screen's fileMd5 before
        // updating anything, so events for a different download leave the screen unchanged.
        downloadObserver = object : BigFileDownloadManager.BigFileDownloadObserver() {
            var bfdm: BigFileDownloadManager = MyApplication.getInstance2().imClientManager.bigFileDownloadManager

            /**
             * @param fileMd5InManager 正在被下载的文件的 md5码 （在此回调中的这个变量是下载管理器回传的上下文，用于标识回调的到底是哪个文件的下载反馈）
             */
            override fun onPreExecute(fileMd5InManager: String) {
                // 只有UI显示与该文件相符时才处理
                if (bfdm.isCurrentFile(this@FileDownloadActivity.fileMd5)) {
                    refreshUI()
                    showDownloadProgress()
                }
            }

            override fun onProgressUpdate(fileMd5InManager: String?, vararg progress: Int?) {
                // 只有UI显示与该文件相符时才处理
                if (bfdm.isCurrentFile(this@FileDownloadActivity.fileMd5)) {
                    // 只要UI页面上显示的文件是后台下载中的，则不允许重复开始下载
                    refreshUI()

                    val number_progress_bar = findViewById<NumberProgressBar>(R.id.number_progress_bar)
                    // Takes the first value passed and uses 0 when it is null.
                    number_progress_bar.progress = progress[0] ?: 0
                }
            }

            override fun onPostExecute_onException(fileMd5InManager: String?, exception: Exception) {
                if (bfdm.isCurrentFile(this@FileDownloadActivity.fileMd5)) {
                    refreshUI()
                    // Repaints from the manager's status before showing the network error.
                    showErrorToast("文件下载无法继续，请检查您的网络.")
                }
            }

            override fun onPostExecute_onSuccess(fileMd5InManager: String?, fileSavedPath: String?) {
                if (bfdm.isCurrentFile(this@FileDownloadActivity.fileMd5)) {
                    refreshUI()
                }
            }

            override fun onCancel(fileMd5InManager: String?) {
                if (bfdm.isCurrentFile(this@FileDownloadActivity.fileMd5)) {
                    refreshUI()
                }
            }

            override fun onPause(fileMd5InManager: String?) {
                if (bfdm.isCurrentFile(this@FileDownloadActivity.fileMd5)) {
                    refreshUI()
                }
            }

            // Shared by every callback; it passes the manager's fileStatus to the activity's
            // refreshUI.
            private fun refreshUI() {
                // 只有UI显示与该文件相符时才处理
                if (bfdm.isCurrentFile(this@FileDownloadActivity.fileMd5)) {
                    this@FileDownloadActivity.refreshUI(bfdm.fileStatus)
                }
            }
        }
    }

    /**
     * Sets the first button label and progress state. A complete local copy wins; otherwise the
     * manager's record is used if it tracks this file, else the partial length on disk decides
     * whether progress is shown.
     */
    private fun initFileStatusForUI() {
        if (canDownload) {
            // 如果本地文件已经是完整，则都不必显示其他状态了
            if (isLocalFileComplete()) {
                refreshUI("FILE_COMPLETE")
            } else {
                // isLocalFileComplete中已经判断了文件不曾下载过的情况，这里不用重复判断了
                val bigFileDownloadManager = MyApplication.getInstance2().imClientManager.bigFileDownloadManager
                if (bigFileDownloadManager.isCurrentFile(fileMd5)) {
                    // 此文件在后台下载中或曾经在后台下载过（而没下载完成，就被关闭了Activity）
                    refreshUI(bigFileDownloadManager.fileStatus)
                    // A paused download still shows its progress bar so the user sees how far it
                    // got.
                    if (bigFileDownloadManager.isDownloading || bigFileDownloadManager.isPause) {
                        showDownloadProgress()
                    }
                } else {
                    // 无此文件的任何下载进度记录（也没有曾经下载中断的意思）
                    refreshUI("FILE_NOT_COMPLETE")
                    // No manager record but bytes on disk, for example from a run the app did not
                    // finish, so the bar shows the partial percentage.
                    if (getLocalFileCurrentLength() > 0) {
                        // 文件长度大于0，则说明该文件是曾经有过下载进度的
                        showDownloadProgress()
                    }
                }
            }
        } else {
            refreshUI("FILE_COMPLETE")
        }
    }

    /**
     * Maps a status string to the button label and progress bar visibility; the bar is visible
     * only for downloading and paused, and any other string changes nothing.
     */
    fun refreshUI(status: String) {
        when (status) {
            "FILE_NOT_COMPLETE" -> { // 文件不完整
                val bt = findViewById<AppCompatButton>(R.id.bt_start_download)
                bt.text = "下载文件"

                val number_progress_bar = findViewById<NumberProgressBar>(R.id.number_progress_bar)
                number_progress_bar.visibility = View.INVISIBLE
            }
            "FILE_DOWNLOADING" -> { // 下载中
                val bt = findViewById<AppCompatButton>(R.id.bt_start_download)
                bt.text = "暂停下载"

                val number_progress_bar = findViewById<NumberProgressBar>(R.id.number_progress_bar)
                number_progress_bar.visibility = View.VISIBLE
            }
            "FILE_COMPLETE" -> { // 文件已完整
                val bt = findViewById<AppCompatButton>(R.id.bt_start_download)
                bt.text = "打开文件"

                val number_progress_bar = findViewById<NumberProgressBar>(R.id.number_progress_bar)
                number_progress_bar.visibility = View.INVISIBLE
            }
            "FILE_DOWNLOAD_PAUSE" -> { // 下载暂停
                val bt = findViewById<AppCompatButton>(R.id.bt_start_download)
                bt.text = "点击继续下载"

                val number_progress_bar = findViewById<NumberProgressBar>(R.id.number_progress_bar)
                number_progress_bar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds a new File from savePath on each call, so exists() and length() read the disk as it
     * is now.
     */
    private fun getLocalFilePath(): File {
        return File(savePath)
    }

    /**
     * 根据保存目录与文件名得到保存路径，文件名只取最后一段，且结果必须直接位于保存目录中。
     *
     * @return 不在保存目录中时返回null
     */
    private fun resolveSavePath(dirHasSlash: String, name: String): String? {
        // Example: with dirHasSlash "/sdcard/recv/", the name "../a.txt" gives baseName "a.txt",
        // target "/sdcard/recv/a.txt" and that path is returned; the name ".." stays "..", its
        // canonical target is the parent of base, so null; an empty name also gives null.
        val baseName = File(name).name
        val base = File(dirHasSlash).canonicalFile
        val target = File(base, baseName).canonicalFile
        return if (baseName.isNotEmpty() && target.parentFile == base) dirHasSlash + baseName else null
    }

    /**
     * 获取本地已经存在的文件长度。
     *
     * @return 文件不存在时返回0
     */
    private fun getLocalFileCurrentLength(): Long {
        val file = getLocalFilePath()
        // File.length() is 0 when the file does not exist, which callers treat as no progress.
        return file.length()
    }

    /**
     * 判断本地是否已经存在次文件，且此文件的完整。
     *
     * @return true表示文件存在且是完整的，否则表示文件不存在或不完整
     */
    fun isLocalFileComplete(): Boolean {
        val file = getLocalFilePath()
        // A file longer than expected also counts as incomplete, and doDownloadImpl then refuses
        // it.
        return file.exists() && file.length() == fileLength
    }

    private fun showDownloadProgress() {
        val number_progress_bar = findViewById<NumberProgressBar>(R.id.number_progress_bar)
        number_progress_bar.visibility = View.VISIBLE

        val currentDownloadFileLength = getLocalFileCurrentLength()
        // Example: 250 of 1000 bytes gives 25; a local length equal to or above fileLength gives
        // 100, which also avoids dividing by zero when fileLength is 0.
        number_progress_bar.progress = if (currentDownloadFileLength < fileLength)
            ((currentDownloadFileLength * 100 / fileLength)).toInt()
        else
            100
    }

    fun doDownload() {
        val manager = MyApplication.getInstance2().imClientManager.bigFileDownloadManager
        // Another file being downloaded must be cancelled after the user confirms; a paused or
        // idle manager is replaced without asking.
        if (!manager.isCurrentFile(fileMd5) && manager.isDownloading) {
            showTipDialog(this, "${fileName}正在后台下载中，开始新的下载前需先停止该文件的下载，确认要这样做吗？") {
                // 用户确认后再开始下载
                manager.cancelTask(true)
                doDownloadImpl(manager)
            }
        } else {
            doDownloadImpl(manager)
        }
    }

    /**
     * 真正开始下载的方法实现。
     *
     * @param manager
     */
    private fun doDownloadImpl(manager: BigFileDownloadManager?) {
        if (manager != null) {
            // The local length is the resume offset passed to startTask, so an existing partial
            // file continues from its last byte.
            var currentFileLocalSavePathLength = getLocalFileCurrentLength()
            if (currentFileLocalSavePathLength <= 0) {
                currentFileLocalSavePathLength = 0
            }
            // 文件大小异常，本地已有的文件长度大于仓库中记录的文件长度时，肯定是异常发生了
            if (currentFileLocalSavePathLength > fileLength) {
                showErrorToast("下载无法完成，原因是：文件大小异常.")
                return
            }
            // 开始（或继续）下载该文件（应该走断点续传），注意：文件应该是真的存在硬盘上（即程序可以定位到此文件），这样才能实现断点续传这一功能。
            manager.startTask(fileMd5, currentFileLocalSavePathLength, savePath, fileName, fileLength)
        }
    }

    fun doPause() {
        val manager = MyApplication.getInstance2().imClientManager.bigFileDownloadManager
        // The button is repainted straight away from the manager's status after pausing.
        manager.pauseTask()

        refreshUI(manager.fileStatus)
    }
}
