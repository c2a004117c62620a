/*
 * Tracks group-chat mentions typed into the input box and keeps state across the text callbacks.
 * insertPosition is set when an @ is typed and advanced by each multi-select write. aitToDelete
 * carries a backspace match from onTextChanged to afterTextChanged. Every edit the manager makes
 * itself goes through the listener with ignoreTextChange set, so that edit is not handled again as
 * typing. Mentions are located by searching for their stored text, not by stored offsets, so they
 * stay found after other text shifts them.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_group.utils

import android.text.Editable
import android.text.TextUtils
import com.daltavio.chat.android.rainbowchat.logic.chat_group.GroupChatMessageActivity
import com.daltavio.chat.android.rainbowchat.logic.contact.model.GroupMemberEntityValue
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
 * 群聊输入框的 @ 管理：输入框的 TextWatcher 回调都转给它。
 *
 * 输入一个 "@" 时弹出群成员选择框；选中的成员以 "@昵称 " 的形式经 [AitTextChangeListener]
 * 写入输入框，其 uid 记入 [aitTeamMember]（发送时作为 aitList）。多选时逐个写入：每写入一个，
 * 界面在其后补一个 "@" 并调用 [addAitName] 写入下一个。退格删到某个 "@昵称 " 中时，
 * 整段删除并把该成员从 [aitTeamMember] 中移除。发送后调用 [reset]。
 */
class AitManager(private val activity: GroupChatMessageActivity, private val gid: String) {

    companion object {
        /** onTextAdd 的文本类型：@成员 */
        const val TEXT_TYPE_AIT = 1
    }

    /** 一个已写入输入框的 @：成员uid 和写入的文本 "@昵称 " */
    private class AitItem(val uid: String, val text: String)

    private var listener: AitTextChangeListener? = null

    private var teamMembers: List<GroupMemberEntityValue> = emptyList()

    /**
     * Holds one entry per mention written, duplicates included; aitTeamMember drops repeated uids
     * only when it is read.
     */
    private val aitItems = mutableListOf<AitItem>()

    /** 多选时还没写入输入框的成员 */
    private val pendingMembers = mutableListOf<GroupMemberEntityValue>()

    /** 下一个昵称写入的位置 */
    private var insertPosition = 0

    /** 正在由本类改动输入框，此时的文本变化不再处理 */
    private var ignoreTextChange = false

    /** beforeTextChanged 时的文本，用来找出被删的字符所在的 @ */
    private var textBeforeChange = ""

    /** 退格删到的 @（在 afterTextChanged 中整段删除） */
    private var aitToDelete: AitItem? = null
    private var aitToDeleteStart = 0

    /** 多选的成员还没有全部写入 */
    var isMultiSelect = false
        private set

    /**
     * 被 @ 的成员 uid（同一成员只出现一次）
     */
    val aitTeamMember: List<String>
        get() = aitItems.map { it.uid }.distinct()

    /**
     * A single pick writes after the typed @. A multi pick queues the members and writes the first
     * one; the rest wait for further addAitName calls.
     */
    private val aitDialog = AitContactSelectDialog(activity).apply {
        callback = { member ->
            addAitItem(member, insertPosition)
        }
        multiSelectCallback = { members ->
            pendingMembers.clear()
            pendingMembers.addAll(members)
            addAitName()
        }
    }

    private val aitPopup: BasePopupView by lazy {
        XPopup.Builder(activity).asCustom(aitDialog)
    }

    fun setAitTextChangeListener(listener: AitTextChangeListener) {
        this.listener = listener
    }

    fun setTeamMembers(members: List<GroupMemberEntityValue>) {
        // 自己不在可 @ 的成员中
        val myUid = activity.lu()?.user_uid
        // With no local user, myUid is null, so a member is filtered out only if its own uid is
        // null.
        teamMembers = members.filter { it.groupMember.user_uid != myUid }
    }

    /**
     * 写入多选中的下一个成员；写入最后一个之前 [isMultiSelect] 变回 false，界面便不再补 "@"。
     */
    fun addAitName() {
        if (pendingMembers.isEmpty()) {
            isMultiSelect = false
            return
        }
        val member = pendingMembers.removeAt(0)
        isMultiSelect = pendingMembers.isNotEmpty()
        val text = displayName(member) + " "
        val position = insertPosition
        // 界面会在这段文本之后补上 "@"，下一个昵称写在它后面
        insertPosition = position + text.length + 1
        // The recorded text includes the @ that the UI supplied, so findAit can match the whole
        // "@name " span.
        addAitItem(member.groupMember.user_uid, "@$text")
        insertText(text, position)
    }

    /**
     * 在 position 处写入 "@昵称 "（不经输入 "@"，如长按头像）。
     */
    fun insertAitMember(uid: String, name: String, position: Int) {
        val text = "@$name "
        addAitItem(uid, text)
        insertText(text, position)
    }

    fun reset() {
        aitItems.clear()
        pendingMembers.clear()
        isMultiSelect = false
        aitToDelete = null
    }

    fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (ignoreTextChange) return
        textBeforeChange = s.toString()
    }

    fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (ignoreTextChange) return
        // Only a single inserted @ counts; pasted text longer than one character never opens the
        // picker.
        if (count == 1 && before == 0 && s[start] == '@') {
            // 输入了 "@"：昵称写在它后面
            insertPosition = start + 1
            showAitDialog()
        } else if (before == 1 && count == 0) {
            // 退格：被删的字符若落在某个 "@昵称 " 中，这一段要整段删掉
            findAit(textBeforeChange, start)
        }
    }

    fun afterTextChanged(s: Editable) {
        if (ignoreTextChange) return
        val item = aitToDelete ?: return
        aitToDelete = null
        aitItems.remove(item)
        // onTextDelete changes the box, so the flag keeps that change from being processed as user
        // input; finally clears it even if the listener throws.
        ignoreTextChange = true
        try {
            // 一个字符已被删掉，界面删去其余 length - 1 个
            listener?.onTextDelete(aitToDeleteStart, item.text.length)
        } finally {
            ignoreTextChange = false
        }
    }

    private fun findAit(text: String, deletedIndex: Int) {
        for (item in aitItems) {
            var from = 0
            while (true) {
                // Checks every occurrence, because the same name can appear more than once. With
                // "@Tom " at 0 and at 10, deleting index 12 matches the second occurrence, at
                // start 10.
                val start = text.indexOf(item.text, from)
                if (start < 0) break
                if (deletedIndex >= start && deletedIndex < start + item.text.length) {
                    aitToDelete = item
                    aitToDeleteStart = start
                    return
                }
                from = start + 1
            }
        }
    }

    private fun showAitDialog() {
        // With no other members, the picker is not shown and the typed @ stays as plain text.
        if (teamMembers.isEmpty()) return
        aitDialog.setList(teamMembers)
        aitDialog.clear()
        aitPopup.show()
    }

    /** 单选：在 "@" 之后写入 "昵称 " */
    private fun addAitItem(member: GroupMemberEntityValue, position: Int) {
        val text = displayName(member) + " "
        addAitItem(member.groupMember.user_uid, "@$text")
        insertText(text, position)
    }

    private fun addAitItem(uid: String, text: String) {
        aitItems.add(AitItem(uid, text))
    }

    private fun insertText(text: String, position: Int) {
        ignoreTextChange = true
        try {
            listener?.onTextAdd(text, position, TEXT_TYPE_AIT)
        } finally {
            ignoreTextChange = false
        }
    }

    private fun displayName(member: GroupMemberEntityValue): String {
        val gm = member.groupMember
        // An empty in-group nickname falls back to the member's nickname.
        return if (TextUtils.isEmpty(gm.nickname_ingroup)) gm.nickname else gm.nickname_ingroup
    }
}
