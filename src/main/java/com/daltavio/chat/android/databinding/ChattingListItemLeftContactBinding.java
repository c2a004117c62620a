/*
 * Binds the chatting_list_item_left_contact row layout to final fields for its ConstraintLayout
 * root and nine children. Unlike the other left rows here, its mv_chat_content_main_layout is a
 * ConstraintLayout, and it adds evChatContentHeadIconForContact and tv1. The inflate overloads
 * build the row and pass it to bind. bind checks each child in field order and calls the private
 * constructor only when all nine are found, so a binding never exists with a child missing.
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

public final class ChattingListItemLeftContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView evChatContentHeadIconForContact;

  @NonNull
  public final AppCompatImageView ivChoose;

  @NonNull
  public final AppCompatTextView mvChatContent;

  /**
   * Typed ConstraintLayout here. A row whose view under this id is a FrameLayout, as in the plain
   * left row, fails in bind with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ConstraintLayout mvChatContentMainLayout;

  @NonNull
  public final AppCompatTextView mvSendTime;

  @NonNull
  public final AppCompatImageView mvUserHead;

  @NonNull
  public final AppCompatTextView mvUserName;

  /**
   * Looked up by R.id.tv1; bind treats it as required like every other child.
   */
  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final View viewMultiSelect;

  private ChattingListItemLeftContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView evChatContentHeadIconForContact,
      @NonNull AppCompatImageView ivChoose, @NonNull AppCompatTextView mvChatContent,
      @NonNull ConstraintLayout mvChatContentMainLayout, @NonNull AppCompatTextView mvSendTime,
      @NonNull AppCompatImageView mvUserHead, @NonNull AppCompatTextView mvUserName,
      @NonNull AppCompatTextView tv1, @NonNull View viewMultiSelect) {
    // Only copies references; all null checks happen in bind before this is called, so no field is
    // ever null.
    this.rootView = rootView;
    this.evChatContentHeadIconForContact = evChatContentHeadIconForContact;
    this.ivChoose = ivChoose;
    this.mvChatContent = mvChatContent;
    this.mvChatContentMainLayout = mvChatContentMainLayout;
    this.mvSendTime = mvSendTime;
    this.mvUserHead = mvUserHead;
    this.mvUserName = mvUserName;
    this.tv1 = tv1;
    this.viewMultiSelect = viewMultiSelect;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, narrowed from View by the cast in
    // bind.
    return rootView;
  }

  @NonNull
  public static ChattingListItemLeftContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attachment; the caller adds the returned
    // root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingListItemLeftContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the value returned is the inflated row and not
    // parent. parent is only used for layout parameters and may be null when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.chatting_list_item_left_contact, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingListItemLeftContactBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Nine lookups run in field order. If tv1 is the only child absent, eight lookups pass, the
    // ninth breaks out, and the message names tv1; view_multi_select is not looked up.
    missingId: {
      id = R.id.ev_chat_content_head_icon_forContact;
      AppCompatImageView evChatContentHeadIconForContact = ViewBindings.findChildViewById(rootView, id);
      if (evChatContentHeadIconForContact == null) {
        break missingId;
      }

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

      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.view_multi_select;
      View viewMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiSelect == null) {
        break missingId;
      }

      // rootView must be the row root and a ConstraintLayout; passing a child view or another root
      // class fails here or in the lookups.
      return new ChattingListItemLeftContactBinding((ConstraintLayout) rootView,
          evChatContentHeadIconForContact, ivChoose, mvChatContent, mvChatContentMainLayout,
          mvSendTime, mvUserHead, mvUserName, tv1, viewMultiSelect);
    }
    // If id has no resource name, getResourceName itself throws Resources.NotFoundException
    // instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
