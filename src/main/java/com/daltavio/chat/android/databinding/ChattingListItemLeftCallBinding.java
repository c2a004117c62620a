/*
 * Binds the chatting_list_item_left_call row layout to final fields for its ConstraintLayout root
 * and eight children. These are the same children as the plain left row, plus ivCallType, which is
 * looked up first. The inflate overloads feed bind, which fails on the first missing child.
 * Otherwise bind builds the instance through the private constructor, so a caller that receives a
 * binding can read any field without a null check.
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

public final class ChattingListItemLeftCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First in bind's lookup order, so a layout lacking it fails before any other child is looked
   * up.
   */
  @NonNull
  public final AppCompatImageView ivCallType;

  @NonNull
  public final AppCompatImageView ivChoose;

  @NonNull
  public final AppCompatTextView mvChatContent;

  /**
   * Typed FrameLayout here, so the view with this id in the call row must be a FrameLayout or bind
   * throws ClassCastException at the lookup.
   */
  @NonNull
  public final FrameLayout mvChatContentMainLayout;

  @NonNull
  public final AppCompatTextView mvSendTime;

  @NonNull
  public final AppCompatImageView mvUserHead;

  @NonNull
  public final AppCompatTextView mvUserName;

  @NonNull
  public final View viewMultiSelect;

  private ChattingListItemLeftCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCallType, @NonNull AppCompatImageView ivChoose,
      @NonNull AppCompatTextView mvChatContent, @NonNull FrameLayout mvChatContentMainLayout,
      @NonNull AppCompatTextView mvSendTime, @NonNull AppCompatImageView mvUserHead,
      @NonNull AppCompatTextView mvUserName, @NonNull View viewMultiSelect) {
    // Only copies references; every null check happens in bind before this runs.
    this.rootView = rootView;
    this.ivCallType = ivCallType;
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
  public static ChattingListItemLeftCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the row is returned detached and
    // without parent-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingListItemLeftCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters for the root; false keeps
    // the return value the row rather than parent.
    View root = inflater.inflate(R.layout.chatting_list_item_left_call, parent, false);
    if (attachToParent) {
      // Attached after inflation finishes; bind still receives the row, not parent. A null parent
      // here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingListItemLeftCallBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // With iv_call_type present but iv_choose absent, the second lookup breaks out and id holds
    // iv_choose's id for the message below.
    missingId: {
      id = R.id.iv_call_type;
      AppCompatImageView ivCallType = ViewBindings.findChildViewById(rootView, id);
      if (ivCallType == null) {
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

      // The cast assumes the row's root is a ConstraintLayout; another root class throws
      // ClassCastException after all eight lookups pass.
      return new ChattingListItemLeftCallBinding((ConstraintLayout) rootView, ivCallType, ivChoose,
          mvChatContent, mvChatContentMainLayout, mvSendTime, mvUserHead, mvUserName,
          viewMultiSelect);
    }
    // Builds the message from the resource name of the last id tried, so the exception names the
    // exact view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
