/*
 * Orders messages by their date field, earliest first.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root

import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message

import java.util.Comparator

import kotlin.comparisons.compareValues

class MessageDateComparator<T> : Comparator<Message> {

    /**
     * compareValues ranks a null date before any non-null date, so messages without a date sort to
     * the front.
     */
    override fun compare(o1: Message, o2: Message): Int {
        return compareValues(
            o1.date,
            o2.date
        )
    }
}
