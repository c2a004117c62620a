/*
 * Shows an update notice for an UpdateInfoModel and drives a download-then-install flow through
 * three callbacks that the caller sets beforehand. A tap on bt_update while it shows the start
 * label passes the model to callback and hides the close icon. The caller then feeds progress into
 * setProgress. That method hides the button behind the progress bar until p.finish, then brings
 * the button back with the install label. A later tap then calls installCallback. The close icon,
 * hidden from the start when needUpdate is true, calls closeCallback and dismisses.
 */
package com.daltavio.chat.module_base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import com.daimajia.numberprogressbar.NumberProgressBar
import com.daltavio.chat.module_base.R
import com.daltavio.chat.module_base.entity.UpdateInfoModel
import com.drake.net.component.Progress

class VersionUpdateDialog(
    context: Context,
    private val versionUpdateModel: UpdateInfoModel
) : Dialog(context, R.style.CustomDialog_Background) {

    /**
     * Each callback defaults to a no-op, so taps before the matching setter do nothing.
     */
    private var callback: (UpdateInfoModel) -> Unit = {}

    private var closeCallback: () -> Unit = {}

    private var installCallback: () -> Unit = {}

    fun setCallback(callback: (UpdateInfoModel) -> Unit) {
        this.callback = callback
    }

    fun setCloseCallback(closeCallback: () -> Unit) {
        this.closeCallback = closeCallback
    }

    fun setInstallCallback(installCallback: () -> Unit) {
        this.installCallback = installCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_version_update)
        // Back press and outside touches are both refused, and bt_update never dismisses. When
        // iv_close is hidden, no user gesture closes the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            closeCallback()
            dismiss()
        }
        // Values passed through setProgress are drawn against a range of 0 to 100.
        findViewById<NumberProgressBar>(R.id.number_progress_bar).max = 100
        versionUpdateModel.run {
            findViewById<AppCompatImageView>(R.id.iv_close).isGone = needUpdate
            findViewById<AppCompatTextView>(R.id.tv_version).text =
                "V$latestClientAPKVersionName"
            findViewById<AppCompatTextView>(R.id.tv_content).text =
                latestClientAPKUpdateContent
            // 防重复点击：点击后禁用 1 秒
            val btUpdate = findViewById<AppCompatTextView>(R.id.bt_update)
            btUpdate.setOnClickListener {
                btUpdate.isClickable = false
                // Only the exact text "立即更新" starts the update. After setProgress sets the text to
                // "安装", taps hand the downloaded package to the installer again.
                if (findViewById<AppCompatTextView>(R.id.bt_update).text == "立即更新") {
                    callback(this)
                    // Hiding close once the download starts keeps the user in the dialog until it
                    // finishes, even when needUpdate is false.
                    findViewById<AppCompatImageView>(R.id.iv_close).isGone = true
                } else if (findViewById<AppCompatTextView>(R.id.bt_update).text == "安装") {
                    installCallback()
                }
                btUpdate.postDelayed({ btUpdate.isClickable = true }, 1000L)
            }
        }
    }

    /**
     * Looks views up on the dialog, so it depends on onCreate having set the content view; any
     * exception is caught and the call has no further effect.
     */
    fun setProgress(p: Progress) {
        try {
            if (p.finish) {
                findViewById<AppCompatTextView>(R.id.bt_update).apply {
                    // This label routes the next bt_update tap to installCallback instead of
                    // starting another download.
                    text = "安装"
                    isGone = false
                }
                findViewById<NumberProgressBar>(R.id.number_progress_bar).apply {
                    isGone = true
                }
            } else {
                // While downloading, each call updates the bar and keeps bt_update hidden, so no
                // tap can start a second download.
                findViewById<NumberProgressBar>(R.id.number_progress_bar).progress =
                    p.progress()
                findViewById<AppCompatTextView>(R.id.bt_update).apply {
                    isGone = true
                }
                findViewById<NumberProgressBar>(R.id.number_progress_bar).apply {
                    isGone = false
                }
            }
        } catch (e: Exception) {

        }
    }
}
