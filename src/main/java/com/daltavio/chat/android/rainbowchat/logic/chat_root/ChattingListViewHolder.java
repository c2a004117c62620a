/*
 * Holds the child views and listeners of one chat list row, so an adapter can rebind a recycled
 * row without searching its view tree again. It is a plain data holder with public fields and no
 * methods. Fields with no initializer start as null, and the int starts as 0.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 聊天列表的listitem界面View元数据封装类（ViewHolder 模式）。<br>
 * 在BaseAdapter的getView()中将相应的控件set成该类的字段，
 * 从而无需每次都从view中重新查找控件。
 */
public class ChattingListViewHolder {
    public View mvContent = null;
    public ViewGroup mvContentMainLayout = null;
    /**
     * Starts at 0, and nothing in this class ever changes it; whoever fills the holder sets its
     * meaning.
     */
    public int isComMsg = 0;

    /**
     * Four generic text slots; this class does not decide which text goes into which slot.
     */
    public TextView tv_chat_message_1;
    public TextView tv_chat_message_2;
    public TextView tv_chat_message_3;
    public TextView tv_chat_message_4;
    public ImageView mvChatSendFailed = null;
    public ImageView mvUserHead = null;
    public TextView mvUserName = null;
    public TextView mvSendTime_v2020;

    /**
     * The listeners are only stored here; this class never attaches them to any view.
     */
    public View.OnClickListener contentOnClickListener = null;
    public View.OnLongClickListener contentOnLongClickListener = null;
    public View viewMultiSelect;
    public View.OnClickListener multiSelectOnClickListener = null;
    public ImageView ivChoose;
    public View.OnClickListener headIconOnClickListener = null;
    public View.OnClickListener sendFailedOnClickListener = null;

    //---------------------------------------------------------------------------------------------- 音频消息会用到的数据
    public ImageView evContent_playStatus = null;
    //---------------------------------------------------------------------------------------------- (文件)“内容预览”信息会用到的数据
    public ImageView ev_chat_content_file_icon_forFile;
    /**
     * Although the heading above says file preview, this group also holds the contact, location
     * and short video preview views and a progress bar.
     */
    public TextView ev_chat_content_desc_forContact;
    public TextView ev_chat_content_file_size_forFile;
    public ImageView ev_chat_content_head_icon_forContact;
    public TextView ev_chat_content_desc_forLocation;
    public ImageView ev_chat_content_preview_img_forLocation;
    public ProgressBar evProgressBar;
    public ImageView ev_chat_content_preview_img_forShorVideo;
    //---------------------------------------------------------------------------------------------- 通话类型图标
    public ImageView ivCallType;
}
