/*
 * Shows a confirmation dialog before a chosen contact card is sent. Constructing an instance
 * inflates the form, fills in the recipient's name and ID and the contact's nickname, and shows
 * the dialog right away; no reference to the dialog is kept. Subclasses supply the avatar loading
 * and the button behavior through the four abstract hooks. loadHeadIcon runs inside this
 * constructor, so instance fields that a subclass sets in its own constructor or initializers
 * still hold their defaults at that point.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavio.chat.android.R;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.ContactMeta;
import com.selsatec.android.widget.alert.AlertDialog;

import net.renvovan.rainbowchat.http.logic.dto.GroupEntity;

/**
 * 当用户选择了要发送的名片后，进行二次确认的处理逻辑。
 */
public abstract class UserChooseResultConfirm {

    public UserChooseResultConfirm(Activity parentActivity, String toName, String toId, ContactMeta selectedContactUser){
        // 自定义的布局文件
        LayoutInflater inflater = parentActivity.getLayoutInflater();
        // If the activity has a view with this id, the inflated form is attached to it and that
        // container is returned. Otherwise the form comes back on its own, unattached.
        View layout = inflater.inflate(R.layout.chatting_send_contact_confirm_form, (ViewGroup)parentActivity.findViewById(R.id.chatting_send_contact_confirm_form_LL));

        ImageView toImageView = layout.findViewById(R.id.chatting_send_contact_confirm_form_toImageView);
        TextView toNameView = layout.findViewById(R.id.chatting_send_contact_confirm_form_toNameView);
        TextView toIdView = layout.findViewById(R.id.chatting_send_contact_confirm_form_toIdView);
        TextView contactNickName = layout.findViewById(R.id.chatting_send_contact_confirm_form_contactNickNameView);
        final EditText toSay = layout.findViewById(R.id.chatting_send_contact_confirm_form_toSayEdit);

        // 加载“谁”的头像
        loadHeadIcon(toImageView);

        toNameView.setText(toName);
        // A world chat target shows a fixed label in place of its id.
        toIdView.setText("ID: "+(GroupEntity.isWorldChat(toId)?"世界频道无ID":toId));
        // selectedContactUser must not be null, or this call throws before the dialog is shown.
        contactNickName.setText(selectedContactUser.getNickName());

        // 确定按钮的监听事件
        DialogInterface.OnClickListener okListener = (DialogInterface.OnClickListener) (dialog, which) -> {
            // The text is read before the hooks run, so doClickOK gets a snapshot. afterClickOK
            // then gets the live field, for example to clear it.
            String toSayContent = toSay.getText().toString();
            doClickOK(toSayContent);
            afterClickOK(toSay);
        };

        // 取消按钮的监听事件
        DialogInterface.OnClickListener cancelListener = (DialogInterface.OnClickListener) (dialog, which) -> doClickCancel(toSay);

        // setCanceledOnTouchOutside is applied to the dialog returned by show, so a tap outside
        // the dialog does not close it.
        new AlertDialog.Builder(parentActivity)
                .setTitle(null)
                .setView(layout)        // 自定义对话框样式
                .setPositiveButton("发送", okListener)
                .setNegativeButton(parentActivity.getResources().getString(R.string.general_cancel), cancelListener)
                .show()
                .setCanceledOnTouchOutside(false);

    }

    /**
     * 加载“谁”的头像。
     *
     * @param toImageView
     */
    protected abstract void loadHeadIcon(ImageView toImageView);

    /**
     * 确定按钮时的执行方法。
     *
     * @param toSayContent
     */
    protected abstract void doClickOK(String toSayContent);

    /**
     * 取消按钮时的执行方法。
     *
     * @param toSay
     */
    protected abstract void doClickCancel(EditText toSay);

    /**
     * 确定按钮点击后需要额外处理的逻辑扩展方法。
     *
     * @param toSay
     */
    protected abstract void afterClickOK(EditText toSay);
}
