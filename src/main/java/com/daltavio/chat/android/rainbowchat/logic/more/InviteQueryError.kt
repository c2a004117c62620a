/*
 * Reverts the invite screen after a failed invitee lookup: it deselects the confirm button, hides
 * the detail group and shows a not-found error toast.
 */
package com.daltavio.chat.android.rainbowchat.logic.more

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.Group
import com.daltavio.chat.android.R
import com.daltavio.chat.module_base.utils.showErrorToast
import com.drake.net.scope.AndroidScope

fun InviteCodeActivity.onInviteQueryError(scope: AndroidScope, throwable: Throwable) {
    findViewById<AppCompatButton>(R.id.bt_confirm).isSelected = false
    findViewById<Group>(R.id.group).visibility = View.GONE
    "查无此人".showErrorToast()
}
