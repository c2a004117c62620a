/*
 * Asks for storage permissions, then shows an update dialog, downloads the APK when the user
 * confirms, and installs it. Download progress goes to both the dialog and a notification. The
 * single shared instance keeps the notification helper in a field. downloadApk sets that field,
 * and clearNotification reads it after the download succeeds or fails.
 */
package com.daltavio.chat.android.rainbowchat.utils

import android.Manifest
import android.os.Build
import android.view.View
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ThreadUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.main.TelLoginActivity
import com.daltavio.chat.module_base.dialog.TipDialog
import com.daltavio.chat.module_base.dialog.VersionUpdateDialog
import com.daltavio.chat.module_base.entity.UpdateInfoModel
import com.daltavio.chat.module_base.utils.notification.NotificationUtils
import com.daltavio.chat.module_base.utils.permissionsRequest
import com.daltavio.chat.module_base.utils.showToast
import com.drake.net.Get
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.utils.install
import com.drake.net.utils.scopeNetLife
import com.selsatec.android.widget.BaseActivity
import com.lxj.xpopup.XPopup
import java.io.File
import java.util.Observer

class AppVersionUpdate {
    /**
     * The nested object builds the one instance, and instance always returns it, so every caller
     * shares the same notificationUtils field.
     */
    object InstanceHelper {
        val sSingle = AppVersionUpdate()
    }

    companion object {
        val instance: AppVersionUpdate
            get() = InstanceHelper.sSingle
    }

    /**
     * Null until the first download, so clearNotification does nothing before then. Each download
     * replaces it with a new helper.
     */
    private var notificationUtils: NotificationUtils? = null

    fun setData(
        activity: BaseActivity,
        versionInfo: UpdateInfoModel,
        dialogClose: Observer?
    ) {
        permissionsRequest(
            activity,
            mutableListOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            {
                // Only reached once both storage permissions are granted.
                val dialog = VersionUpdateDialog(activity, versionInfo)
                // dialogClose gets no data, only null arguments, as a close signal.
                dialog.setCloseCallback { dialogClose?.update(null, null) }
                // Downloads the model the dialog hands back (it), not necessarily the versionInfo
                // passed to setData.
                dialog.setCallback { downloadApk(activity, dialog, it) }
                dialog.show()
            },
            {
                // 权限被拒绝：强制更新时提示后退出登录，否则直接关闭
                if (versionInfo.needUpdate) {
                    // For a forced update, the tip can't be dismissed by back press or an outside
                    // touch. Its only button logs the user out.
                    XPopup.Builder(activity)
                        .isDestroyOnDismiss(true)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(
                            TipDialog(activity,
                                "您必须授权'文件管理'权限才能下载更新包，请到设置-应用-示例-权限中开启",
                                "",
                                null,
                                "知道了",
                                View.OnClickListener { TelLoginActivity.doLogoutNoConfirm(activity,true,null) })
                        ).show()
                } else {
                    // For an optional update, a denied permission is treated the same as closing
                    // the dialog.
                    dialogClose?.update(null, null)
                }
            })
    }

    private fun downloadApk(
        activity: BaseActivity,
        dialog: VersionUpdateDialog?,
        versionInfo: UpdateInfoModel
    ) {
        val externalAppDownloadPath = PathUtils.getExternalAppDownloadPath()
        // The millisecond timestamp gives each download its own name, e.g. version code 12 becomes
        // 示例_12_<millis>.apk.
        val fileName = "示例_${versionInfo.latestClientAPKVersionCode}_${System.currentTimeMillis()}.apk"
        // The channel id must match the one cleared in clearNotification.
        notificationUtils= NotificationUtils(activity,"version_update")
        activity.scopeNetLife {
            val file = Get<File>(versionInfo.latestClientAPKURL) {
                setDownloadFileName(fileName)
                setDownloadDir(externalAppDownloadPath)
                // No MD5 check and no temp file, so the file is written straight under its final
                // name.
                setDownloadMd5Verify(false)
                setDownloadFileNameConflict(false)
                setDownloadTempFile(false)
                addDownloadListener(object : ProgressListener() {
                    override fun onProgress(p: Progress) {
                        // Progress updates are posted to the UI thread before they touch the
                        // dialog or the notification.
                        ThreadUtils.runOnUiThread {
                            // Skips the dialog if it was closed or the activity is finishing, but
                            // the notification still updates.
                            if (dialog != null && !activity.isFinishing && dialog.isShowing) {
                                dialog.setProgress(p)
                            }
                            // The fixed id 999 makes each update replace the same notification.
                            notificationUtils?.sendNotification(999,
                                "正在下载安装包","${p.progress()}%",R.mipmap.ic_launcher)

                        }
                    }
                })
            }.await()
            clearNotification()
            // Lets the user start the install again from the dialog, and the next line starts it
            // at once.
            dialog?.setInstallCallback { file.install() }
            file.install()
        }.catch {  // 统一捕获异常
            clearNotification()
            it.localizedMessage?.let { it1 -> showToast(it1) }
        }
    }

    // Android O 及以上清除通知渠道，否则清除通知
    private fun clearNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationUtils?.clearNotificationChannel(
                "version_update"
            )
        } else {
            notificationUtils?.clearNotification()
        }
    }


}
