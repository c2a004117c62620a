/*
 * An otherwise empty activity that reports its own creation to the push SDK's service manager.
 */
package com.daltavio.chat.android.rainbowchat.logic.main

import android.app.Activity
import android.os.Bundle
import com.igexin.sdk.GTServiceManager

class GTKHActivity:Activity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GTServiceManager.getInstance().onActivityCreate(this)
    }
}
