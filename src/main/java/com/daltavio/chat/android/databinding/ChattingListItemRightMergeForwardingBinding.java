/*
 * Gives typed access to the views of the chatting_list_item_right_merge_forwarding layout: a
 * LinearLayoutCompat ll1, a text view tv1 and four text views tvChatMessage1 to tvChatMessage4,
 * alongside ivChoose, mvChatContent, mvChatContentMainLayout, mvChatSendFailure, mvSendTime,
 * mvUserHead, mvUserName and viewMultiSelect. inflate builds the tree, bind resolves all fourteen
 * required children by id, and the private constructor stores them, so callers get either a
 * complete binding or an exception. bind can also be applied on its own to a root that already
 * exists. The binding keeps no state other than the view references.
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
 * Fields are public final and assigned once in the constructor, so code holding the binding can
 * read the view references but never swap them.
 */
public final class ChattingListItemRightMergeForwardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChoose;

  /**
   * ll1 is declared as LinearLayoutCompat; the view under R.id.ll_1 must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat ll1;

  @NonNull
  public final AppCompatTextView mvChatContent;

  @NonNull
  public final ConstraintLayout mvChatContentMainLayout;

  @NonNull
  public final AppCompatImageView mvChatSendFailure;

  @NonNull
  public final AppCompatTextView mvSendTime;

  @NonNull
  public final AppCompatImageView mvUserHead;

  @NonNull
  public final AppCompatTextView mvUserName;

  @NonNull
  public final AppCompatTextView tv1;

  /**
   * The four tvChatMessage fields are separate required views; a layout with fewer than four of
   * them fails bind rather than leaving the later fields null.
   */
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

  private ChattingListItemRightMergeForwardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivChoose, @NonNull LinearLayoutCompat ll1,
      @NonNull AppCompatTextView mvChatContent, @NonNull ConstraintLayout mvChatContentMainLayout,
      @NonNull AppCompatImageView mvChatSendFailure, @NonNull AppCompatTextView mvSendTime,
      @NonNull AppCompatImageView mvUserHead, @NonNull AppCompatTextView mvUserName,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tvChatMessage1,
      @NonNull AppCompatTextView tvChatMessage2, @NonNull AppCompatTextView tvChatMessage3,
      @NonNull AppCompatTextView tvChatMessage4, @NonNull View viewMultiSelect) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.ll1 = ll1;
    this.mvChatContent = mvChatContent;
    this.mvChatContentMainLayout = mvChatContentMainLayout;
    this.mvChatSendFailure = mvChatSendFailure;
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
    // Returns the root passed to bind, not any parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static ChattingListItemRightMergeForwardingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingListItemRightMergeForwardingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the item root itself, which bind
    // requires, instead of the parent.
    View root = inflater.inflate(R.layout.chatting_list_item_right_merge_forwarding, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false, since addView is called on it
      // otherwise.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingListItemRightMergeForwardingBinding bind(@NonNull View rootView) {
    int id;
    // The label turns every failed lookup into a jump to the error path after the block, skipping
    // construction entirely.
    missingId: {
      id = R.id.iv_choose;
      AppCompatImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      // Ids are checked in this fixed order; with both tv_1 and ll_1 missing, ll_1 is reported
      // because its lookup comes first and the break happens there.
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

      id = R.id.mv_chat_send_failure;
      AppCompatImageView mvChatSendFailure = ViewBindings.findChildViewById(rootView, id);
      if (mvChatSendFailure == null) {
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

      // The cast requires a ConstraintLayout root and is reached only after all fourteen children
      // have been found.
      return new ChattingListItemRightMergeForwardingBinding((ConstraintLayout) rootView, ivChoose,
          ll1, mvChatContent, mvChatContentMainLayout, mvChatSendFailure, mvSendTime, mvUserHead,
          mvUserName, tv1, tvChatMessage1, tvChatMessage2, tvChatMessage3, tvChatMessage4,
          viewMultiSelect);
    }
    // The message carries the full resource name of the missing id in package:id/entry form,
    // ending in id/tv_chat_message_3 if, for example, that lookup was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
