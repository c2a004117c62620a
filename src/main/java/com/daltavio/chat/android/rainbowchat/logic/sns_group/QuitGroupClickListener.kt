/*
 * On click, starts the activity's edit task with code 3 and no other arguments.
 */
package com.daltavio.chat.android.rainbowchat.logic.sns_group

import android.view.View

class QuitGroupClickListener(private val activity: GroupInfoActivity) :
    View.OnClickListener{


    override fun onClick(v: View?) {
        activity.BaseDataEditAsyncTask().execute(3)
    }
}
