/*
 * Receives one item shared from another app through ACTION_SEND, resolves its content Uri to a
 * file path through the media provider and forwards that path into the chat flow. If MainActivity
 * is already in the stack, the path goes straight to the chat chooser. Otherwise SplashActivity
 * starts with the path as an extra and carries it through startup. Paths inside the app's own data
 * directory are not forwarded, and the activity finishes itself on every branch of onCreate.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.daltavio.chat.module_base.utils.router.ARouterPath
import com.selsatec.android.widget.BaseActivity
import java.io.File

class ShareActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val action = intent.action
        if (Intent.ACTION_SEND == action) {
            val imageUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            if (imageUri != null) {
                val path: String? = getRealPathFromURI(imageUri)
                // A null path means the provider gave no row or no DATA column. The
                // private-storage check stops a share from pointing the chat at this app's own
                // files.
                if (path != null && !isInPrivateStorage(path)) {
                    LogUtils.d(path)
                    if(ActivityUtils.isActivityExistsInStack(MainActivity::class.java)){
                        ARouterPath.launchChooseChatSendFileActivity(this@ShareActivity,path, "SEND_FILE")
                    }else{
                        // SplashActivity reads this extra into shareFilePath and passes it to
                        // MainActivity after auto-login.
                        var intent = Intent(this,SplashActivity::class.java)
                        intent.putExtra("shareFilePath",path)
                        startActivity(intent)
                    }
                    finish()
                    return
                }
            }
        }
        // Reached for a non-SEND action, a missing stream or an unresolved or app-private path. Splash is only
        // started if the app is not already running.
        if(!ActivityUtils.isActivityExistsInStack(MainActivity::class.java)){
            startActivity(Intent(this,SplashActivity::class.java))
        }
        finish()
    }

    /**
     * Reads only the first row's DATA column and closes the cursor on each exit. It returns null
     * when there is no cursor, no row or no such column.
     */
    private fun getRealPathFromURI(contentUri: Uri): String? {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor? = contentResolver.query(contentUri, proj, null, null, null)
        if (cursor != null) {
            if (cursor.moveToNext()) {
                val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                val path = if (index >= 0) cursor.getString(index) else null
                cursor.close()
                return path
            }
            cursor.close()
        }
        return null
    }

    /**
     * Canonical paths resolve ".." and links before the prefix test, so
     * "/data/user/0/app/../app/x" becomes "/data/user/0/app/x" and is caught. The appended
     * separator keeps a sibling such as "/data/user/0/appx" from matching. Any exception counts as
     * private, so the share is dropped.
     */
    private fun isInPrivateStorage(path: String): Boolean = runCatching {
        val dataDir = File(applicationInfo.dataDir).canonicalPath
        val target = File(path).canonicalPath
        target == dataDir || target.startsWith(dataDir + File.separator)
    }.getOrDefault(true)

}
