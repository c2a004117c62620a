/*
 * Clears a group's chat history off the UI thread. doInBackground deletes the group's local
 * message rows, then resets its entry in the message list. onPostExecuteImpl turns the returned
 * Boolean into a success or failure toast. Both steps take the group id from the activity's model.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import com.blankj.utilcode.util.LogUtils
import com.daltavio.chat.android.rainbowchat.MyApplication
import com.daltavio.chat.android.rainbowchat.cache.AlarmsProvider
import com.daltavio.chat.module_base.utils.showErrorToast
import com.daltavio.chat.module_base.utils.showSuccessToast
import com.selsatec.android.widget.DataLoadingAsyncTask2

/**
 * 群信息界面清空聊天记录的异步任务。
 *
 * @param activity GroupInfoActivity 宿主页面 Activity
 */
class GroupInfoActivityClearHistoryTask(private val activity: GroupInfoActivity) :
    DataLoadingAsyncTask2<Any, Int, Boolean>(activity, "处理中，请稍候..") {
    override fun onPostExecuteImpl(success: Any) {
        // The cast relies on the base task handing doInBackground's Boolean result through
        // unchanged.
        if (success as Boolean) {
            showSuccessToast("聊天记录清空成功")
        } else {
            showErrorToast("清空失败，请稍后再试")
        }
    }

    override fun doInBackground(vararg uris: Any?): Boolean {
        try {
            val cachedAlarmMessagesProvider = MyApplication.getInstance2()
                .imClientManager.alarmsProvider

            // Without an alarms provider nothing is deleted and the task reports false.
            if (cachedAlarmMessagesProvider != null) {
                // 先删除本地消息表中的聊天信息
                AlarmsProvider.clearHistoryMessages(
                    activity, 9,
                    activity.model?.g_id,
                    true, true
                )
                // 再删除消息列表中的该聊天信息
                cachedAlarmMessagesProvider.updateAlarmContentAndTime(
                    9,
                    activity.model?.g_id, null, -1, true
                )

                return true
            }
        } catch (e: Exception) {
            // Any exception is logged and falls through to the false result, so a failure after
            // the local delete still reports failure.
            LogUtils.w(e)
        }

        return false
    }
}
