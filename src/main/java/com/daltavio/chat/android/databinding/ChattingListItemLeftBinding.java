/*
 * Binds the chatting_list_item_left row layout to final fields for its plain ConstraintLayout root
 * and seven children: two image views, three text views, a frame layout and a plain view. inflate
 * builds the row and can attach it to a parent. bind resolves each child by id in a fixed order
 * and runs the private constructor only once every lookup has found a view. With the
 * three-argument inflate, a caller can pass the container as parent with attachToParent false. The
 * row then gets layout parameters from that parent while the caller decides when to attach it.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

public final class ChattingListItemLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChoose;

  @NonNull
  public final AppCompatTextView mvChatContent;

  /**
   * Declared as FrameLayout, so the view under mv_chat_content_main_layout must be one, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final FrameLayout mvChatContentMainLayout;

  @NonNull
  public final AppCompatTextView mvSendTime;

  @NonNull
  public final AppCompatImageView mvUserHead;

  @NonNull
  public final AppCompatTextView mvUserName;

  /**
   * A plain View: only its presence is checked, so any view class under view_multi_select binds.
   */
  @NonNull
  public final View viewMultiSelect;

  private ChattingListItemLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivChoose, @NonNull AppCompatTextView mvChatContent,
      @NonNull FrameLayout mvChatContentMainLayout, @NonNull AppCompatTextView mvSendTime,
      @NonNull AppCompatImageView mvUserHead, @NonNull AppCompatTextView mvUserName,
      @NonNull View viewMultiSelect) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.mvChatContent = mvChatContent;
    this.mvChatContentMainLayout = mvChatContentMainLayout;
    this.mvSendTime = mvSendTime;
    this.mvUserHead = mvUserHead;
    this.mvUserName = mvUserName;
    this.viewMultiSelect = viewMultiSelect;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingListItemLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment, so the XML layout
    // parameters of the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingListItemLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; the addView below does it, so the result is always
    // the row itself and never parent.
    View root = inflater.inflate(R.layout.chatting_list_item_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingListItemLeftBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If only mv_send_time is absent, the first three lookups pass and the fourth breaks out, so
    // the message names mv_send_time. mv_user_head and the later views are never looked up.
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
      FrameLayout mvChatContentMainLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.view_multi_select;
      View viewMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiSelect == null) {
        break missingId;
      }

      // The cast requires rootView to be the row's own ConstraintLayout root; passing a
      // non-ConstraintLayout view fails here.
      return new ChattingListItemLeftBinding((ConstraintLayout) rootView, ivChoose, mvChatContent,
          mvChatContentMainLayout, mvSendTime, mvUserHead, mvUserName, viewMultiSelect);
    }
    // id still holds the failed lookup, turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
