/*
 * Copies the launch arguments from the target's Intent into the fields of a ChooseChatActivity.
 * The target must be a ChooseChatActivity, or the cast throws ClassCastException.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_friend

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity

// 从 Intent 中注入路由参数（ARouter 按类名查找本类）
class `ChooseChatActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ChooseChatActivity
        // The model is read as a Serializable and cast to a nullable type, so a missing "model"
        // extra sets model to null.
        substitute.model = substitute.getIntent().getSerializableExtra("model") as RosterElementEntity?
        substitute.imageFileName = substitute.getIntent().extras?.getString("imageFileName",substitute.imageFileName) ?: substitute.imageFileName
        substitute.type = substitute.getIntent().extras?.getString("type",substitute.type) ?: substitute.type
        substitute.messageListJson = substitute.getIntent().extras?.getString("messageListJson",substitute.messageListJson) ?: substitute.messageListJson
        // getIntExtra falls back to the current msgType, so the field keeps its value when the
        // extra is missing.
        substitute.msgType = substitute.getIntent().getIntExtra("msgType",substitute.msgType)
        substitute.chatMessageListTitle = substitute.getIntent().extras?.getString("chatMessageListTitle",substitute.chatMessageListTitle) ?: substitute.chatMessageListTitle
        substitute.filePath = substitute.getIntent().extras?.getString("filePath",substitute.filePath) ?: substitute.filePath
    }
}
