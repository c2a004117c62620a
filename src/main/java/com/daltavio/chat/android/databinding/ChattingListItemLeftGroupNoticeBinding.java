/*
 * Holds references to the root and eight child views of the chatting_list_item_left_group_notice
 * layout. The inflate overloads inflate that layout and pass it to bind, which can also be used on
 * a view inflated elsewhere. bind finds each required child by id in a fixed order and either
 * builds the object or throws on the first child it cannot find.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

public final class ChattingListItemLeftGroupNoticeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, so callers see the root as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChoose;

  @NonNull
  public final AppCompatTextView mvChatContent;

  @NonNull
  public final ConstraintLayout mvChatContentMainLayout;

  @NonNull
  public final AppCompatTextView mvSendTime;

  @NonNull
  public final AppCompatImageView mvUserHead;

  @NonNull
  public final AppCompatTextView mvUserName;

  /**
   * Bound to the tv_1 id and, like the other children, required: a layout without it cannot be
   * bound.
   */
  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final View viewMultiSelect;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only once every view
   * has been found.
   */
  private ChattingListItemLeftGroupNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivChoose, @NonNull AppCompatTextView mvChatContent,
      @NonNull ConstraintLayout mvChatContentMainLayout, @NonNull AppCompatTextView mvSendTime,
      @NonNull AppCompatImageView mvUserHead, @NonNull AppCompatTextView mvUserName,
      @NonNull AppCompatTextView tv1, @NonNull View viewMultiSelect) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.mvChatContent = mvChatContent;
    this.mvChatContentMainLayout = mvChatContentMainLayout;
    this.mvSendTime = mvSendTime;
    this.mvUserHead = mvUserHead;
    this.mvUserName = mvUserName;
    this.tv1 = tv1;
    this.viewMultiSelect = viewMultiSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingListItemLeftGroupNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingListItemLeftGroupNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root while the parent still
    // supplies its layout params; attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.chatting_list_item_left_group_notice, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here, because parent is dereferenced.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingListItemLeftGroupNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return. The code after
    // the block reads id, which still holds the id that failed.
    missingId: {
      id = R.id.iv_choose;
      AppCompatImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.mv_chat_content;
      AppCompatTextView mvChatContent = ViewBindings.findChildViewById(rootView, id);
      if (mvChatContent == null) {
        break missingId;
      }

      id = R.id.mv_chat_content_main_layout;
      ConstraintLayout mvChatContentMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mvChatContentMainLayout == null) {
        break missingId;
      }

      id = R.id.mv_send_time;
      AppCompatTextView mvSendTime = ViewBindings.findChildViewById(rootView, id);
      if (mvSendTime == null) {
        break missingId;
      }

      id = R.id.mv_user_head;
      AppCompatImageView mvUserHead = ViewBindings.findChildViewById(rootView, id);
      if (mvUserHead == null) {
        break missingId;
      }

      id = R.id.mv_user_name;
      AppCompatTextView mvUserName = ViewBindings.findChildViewById(rootView, id);
      if (mvUserName == null) {
        break missingId;
      }

      id = R.id.tv_1;
      // Checked after the mv_ ids, so if tv_1 and mv_send_time are both missing, the message names
      // mv_send_time.
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.view_multi_select;
      View viewMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiSelect == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ChattingListItemLeftGroupNoticeBinding((ConstraintLayout) rootView, ivChoose,
          mvChatContent, mvChatContentMainLayout, mvSendTime, mvUserHead, mvUserName, tv1,
          viewMultiSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException has the full resource name of the missing id appended to its
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
