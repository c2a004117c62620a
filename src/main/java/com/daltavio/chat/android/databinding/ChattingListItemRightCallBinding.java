/*
 * Holds direct references to the views of the chatting_list_item_right_call row layout, so callers
 * can reach the root and nine child views without repeated lookups. The two inflate methods build
 * the view tree and then pass it to bind. bind resolves every child id and hands the results to
 * the private constructor. All fields are final and set once, so an instance stays tied to the
 * tree it was built from. If any expected child is absent, bind throws rather than return a partly
 * filled binding.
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

public final class ChattingListItemRightCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCallType;

  @NonNull
  public final AppCompatImageView ivChoose;

  @NonNull
  public final AppCompatTextView mvChatContent;

  /**
   * Typed FrameLayout in this row, while the contact, file and group-notice bindings type the same
   * id as ConstraintLayout, so code shared across row types must not assume one class for it.
   */
  @NonNull
  public final FrameLayout mvChatContentMainLayout;

  @NonNull
  public final AppCompatImageView mvChatSendFailure;

  @NonNull
  public final AppCompatTextView mvSendTime;

  @NonNull
  public final AppCompatImageView mvUserHead;

  @NonNull
  public final AppCompatTextView mvUserName;

  @NonNull
  public final View viewMultiSelect;

  /**
   * Only bind calls this, and only after every lookup returned a view, so none of the stored
   * references is null.
   */
  private ChattingListItemRightCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCallType, @NonNull AppCompatImageView ivChoose,
      @NonNull AppCompatTextView mvChatContent, @NonNull FrameLayout mvChatContentMainLayout,
      @NonNull AppCompatImageView mvChatSendFailure, @NonNull AppCompatTextView mvSendTime,
      @NonNull AppCompatImageView mvUserHead, @NonNull AppCompatTextView mvUserName,
      @NonNull View viewMultiSelect) {
    this.rootView = rootView;
    this.ivCallType = ivCallType;
    this.ivChoose = ivChoose;
    this.mvChatContent = mvChatContent;
    this.mvChatContentMainLayout = mvChatContentMainLayout;
    this.mvChatSendFailure = mvChatSendFailure;
    this.mvSendTime = mvSendTime;
    this.mvUserHead = mvUserHead;
    this.mvUserName = mvUserName;
    this.viewMultiSelect = viewMultiSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingListItemRightCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout width and height attributes are not applied until something else adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingListItemRightCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row's own root instead of parent, which bind
    // needs. A non-null parent still supplies layout params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.chatting_list_item_right_call, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingListItemRightCallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the first view that was
    // not found. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.iv_call_type;
      // Yields null when no view with this id exists under rootView. The result is cast to the
      // declared type, so a view of another class at this id throws ClassCastException here
      // instead of reaching the constructor.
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

      id = R.id.view_multi_select;
      View viewMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiSelect == null) {
        break missingId;
      }

      // The root passed in must itself be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ChattingListItemRightCallBinding((ConstraintLayout) rootView, ivCallType, ivChoose,
          mvChatContent, mvChatContentMainLayout, mvChatSendFailure, mvSendTime, mvUserHead,
          mvUserName, viewMultiSelect);
    }
    // Example: if mv_send_time is absent, the block exits with id set to R.id.mv_send_time, and
    // getResourceName returns a full name ending in id/mv_send_time, which the exception message
    // then reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
