/*
 * Binds the views of the chatting_list_item_left_merge_forwarding layout to typed fields, so
 * callers reach them without repeated id lookups. Callers either inflate the layout through one of
 * the two inflate methods, which both end in bind, or pass an already inflated view to bind
 * directly. bind looks up thirteen required views in a fixed order. It fails fast with a
 * NullPointerException naming the first absent id; otherwise it builds an immutable holder whose
 * root is the layout's ConstraintLayout.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

/**
 * The constructor is private, so instances come only from bind, and every view field is final and
 * non-null once an instance exists.
 */
public final class ChattingListItemLeftMergeForwardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChoose;

  @NonNull
  public final LinearLayoutCompat ll1;

  @NonNull
  public final AppCompatTextView mvChatContent;

  /**
   * Declared as ConstraintLayout here, so bind throws ClassCastException if the layout puts this
   * id on a different view class.
   */
  @NonNull
  public final ConstraintLayout mvChatContentMainLayout;

  @NonNull
  public final AppCompatTextView mvSendTime;

  @NonNull
  public final AppCompatImageView mvUserHead;

  @NonNull
  public final AppCompatTextView mvUserName;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tvChatMessage1;

  @NonNull
  public final AppCompatTextView tvChatMessage2;

  @NonNull
  public final AppCompatTextView tvChatMessage3;

  @NonNull
  public final AppCompatTextView tvChatMessage4;

  @NonNull
  public final View viewMultiSelect;

  /**
   * Stores views that bind has already checked and runs no checks of its own.
   */
  private ChattingListItemLeftMergeForwardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivChoose, @NonNull LinearLayoutCompat ll1,
      @NonNull AppCompatTextView mvChatContent, @NonNull ConstraintLayout mvChatContentMainLayout,
      @NonNull AppCompatTextView mvSendTime, @NonNull AppCompatImageView mvUserHead,
      @NonNull AppCompatTextView mvUserName, @NonNull AppCompatTextView tv1,
      @NonNull AppCompatTextView tvChatMessage1, @NonNull AppCompatTextView tvChatMessage2,
      @NonNull AppCompatTextView tvChatMessage3, @NonNull AppCompatTextView tvChatMessage4,
      @NonNull View viewMultiSelect) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.ll1 = ll1;
    this.mvChatContent = mvChatContent;
    this.mvChatContentMainLayout = mvChatContentMainLayout;
    this.mvSendTime = mvSendTime;
    this.mvUserHead = mvUserHead;
    this.mvUserName = mvUserName;
    this.tv1 = tv1;
    this.tvChatMessage1 = tvChatMessage1;
    this.tvChatMessage2 = tvChatMessage2;
    this.tvChatMessage3 = tvChatMessage3;
    this.tvChatMessage4 = tvChatMessage4;
    this.viewMultiSelect = viewMultiSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingListItemLeftMergeForwardingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not built against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingListItemLeftMergeForwardingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while leaving the view detached; attachment, when asked for, happens in the next
    // step.
    View root = inflater.inflate(R.layout.chatting_list_item_left_merge_forwarding, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ChattingListItemLeftMergeForwardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so on a break id still holds the lookup that failed.
    // The first missing view in this order is the one reported, even if later views are missing
    // too.
    missingId: {
      id = R.id.iv_choose;
      AppCompatImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      // Example: if iv_choose is found but ll_1 is not, the break happens here with id equal to
      // R.id.ll_1, and none of the eleven later lookups run.
      id = R.id.ll_1;
      LinearLayoutCompat ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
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
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_chat_message_1;
      AppCompatTextView tvChatMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvChatMessage1 == null) {
        break missingId;
      }

      id = R.id.tv_chat_message_2;
      AppCompatTextView tvChatMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvChatMessage2 == null) {
        break missingId;
      }

      id = R.id.tv_chat_message_3;
      AppCompatTextView tvChatMessage3 = ViewBindings.findChildViewById(rootView, id);
      if (tvChatMessage3 == null) {
        break missingId;
      }

      id = R.id.tv_chat_message_4;
      AppCompatTextView tvChatMessage4 = ViewBindings.findChildViewById(rootView, id);
      if (tvChatMessage4 == null) {
        break missingId;
      }

      id = R.id.view_multi_select;
      View viewMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiSelect == null) {
        break missingId;
      }

      // The cast requires the inflated root itself to be a ConstraintLayout; any other root type
      // throws ClassCastException after all child lookups pass.
      return new ChattingListItemLeftMergeForwardingBinding((ConstraintLayout) rootView, ivChoose,
          ll1, mvChatContent, mvChatContentMainLayout, mvSendTime, mvUserHead, mvUserName, tv1,
          tvChatMessage1, tvChatMessage2, tvChatMessage3, tvChatMessage4, viewMultiSelect);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
