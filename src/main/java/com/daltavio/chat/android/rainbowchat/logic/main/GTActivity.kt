/*
 * Entry point for a push notification tap that carries a "json" extra. It parses the payload as a
 * CallModel and routes it: straight to the call screen when MainActivity is already in the back
 * stack, otherwise to the splash screen with the same payload. On every path past the empty
 * checks, it sends a click receipt to the push SDK and finishes.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.daltavio.chat.android.R
import com.daltavio.chat.android.rainbowchat.logic.chat_video.ChatCallActivity
import com.daltavio.chat.module_base.entity.CallModel
import com.igexin.sdk.PushManager
import java.math.BigInteger
import java.security.MessageDigest
import java.util.UUID
import java.nio.charset.StandardCharsets

class GTActivity:AppCompatActivity()   {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gt)

        val intent = getIntent() ?: kotlin.run {
            finish()
            return
        }

        // A missing extra is treated like an empty one, and the activity closes without sending a
        // receipt.
        val json = intent.getStringExtra("json") ?: ""
        if(json.isEmpty()){
            finish()
            return
        }

        LogUtils.d(json)
        try {
            val callModel = GsonUtils.fromJson<CallModel>(json, CallModel::class.java)
            // If parsing yields null, only the receipt is sent; nothing is routed.
            callModel?.let {
                //通话呼入 挂断等消息
                if (ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
                    //主界面已在栈中，直接交给通话界面处理
                    ChatCallActivity.disposeIntent(this, json)
                } else {
                    //启动app
                    val intent = Intent(this, SplashActivity::class.java)
                    intent.putExtra("json", json)
                    startActivity(intent)
                }
                pushClick(intent)
                finish()
            }?:kotlin.run {
                pushClick(intent)
                finish()
            }

        }catch (e:Exception){
            // Parse failures are not routed either; only the receipt is sent before closing.
            pushClick(intent)
            finish()
        }

    }

    /**
     * Returns the SDK feedback result, or false when the "gtaction" extra is absent or any step
     * throws (for example, a non-numeric action in parseInt).
     */
    private fun pushClick(intent: Intent):Boolean   {

        try {
            //个推消息点击回执
            val GTTASKID: String? = intent.getStringExtra("gttask")
            val GTMESSAGEID: String? = intent.getStringExtra("gtaction")
            val msgid: String? = PushManager.getInstance().getClientid(this)
            val randomUUID: UUID = UUID.randomUUID()
            val uuid: String = randomUUID.toString()
            // Concatenates task id, client id and a 32-character dashless UUID, so each call
            // hashes to a fresh message id.
            val objId: String = GTTASKID + msgid + uuid.replace("-", "")
            val instance: MessageDigest = MessageDigest.getInstance("MD5")
            val digest: ByteArray = instance.digest(objId.toByteArray(charset = StandardCharsets.UTF_8))
          // Signum 1 keeps the hex positive, but leading zero bytes are dropped, so the id can be
          // shorter than 32 characters.
          val   MSGID  = BigInteger(1, digest).toString(16)

            GTMESSAGEID?.let {
                val flag = PushManager.getInstance()
                    .sendFeedbackMessage(this, GTTASKID, MSGID, Integer.parseInt(it))

                return flag
            }

        }catch (e:Exception){
        }
        return false
    }
}
