/*
 * Copies the "title" and "messageListJson" intent extras into a ChatRecordListActivity's fields.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChatRecordListActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        
        // The cast throws ClassCastException if inject is given any other object.
        val substitute = target as ChatRecordListActivity;
        
        // When the extras or the key are missing, the field keeps its current value.
        substitute.title = substitute.intent.extras?.getString("title", substitute.title)
                    ?: substitute.title
        
        
        substitute.messageListJson = substitute.intent.extras?.getString("messageListJson", substitute.messageListJson)
                    ?: substitute.messageListJson
        
    }
}
