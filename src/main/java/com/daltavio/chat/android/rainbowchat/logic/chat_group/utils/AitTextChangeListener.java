package com.daltavio.chat.android.rainbowchat.logic.chat_group.utils;

/**
 *  用于监听输入里内容的变化，文本增加时，回调添加的文本信息，删除时回调删除的索引
 */
public interface AitTextChangeListener {


    /**
     * 增加了文本
     *
     * @param added   被添加到输入框的文本
     * @param selectionEnd 当前文本的最后索引
     * @param type  文本的类型
     */
    void onTextAdd(String added, int selectionEnd, int type);


    /**
     * 删除文本，回调了删除的开始索引和长度
     *
     * @param start 开始索引
     * @param length 长度
     */
    void onTextDelete(int start, int length);


}
