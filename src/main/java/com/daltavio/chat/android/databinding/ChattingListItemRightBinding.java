/*
 * Binds the views of the chatting_list_item_right layout to typed fields. Both inflate methods end
 * in bind, which can also be used on an already inflated view. bind looks up eight required views
 * in a fixed order and throws a NullPointerException naming the first missing id; otherwise it
 * returns an immutable holder whose root is a ConstraintLayout.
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

/**
 * Created only by bind through the private constructor, so each final field is non-null for the
 * life of the instance.
 */
public final class ChattingListItemRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChoose;

  @NonNull
  public final AppCompatTextView mvChatContent;

  @NonNull
  public final FrameLayout mvChatContentMainLayout;

  /**
   * Required like every other field here; a layout without this id cannot be bound.
   */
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
   * Only assigns views that bind has already checked.
   */
  private ChattingListItemRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivChoose, @NonNull AppCompatTextView mvChatContent,
      @NonNull FrameLayout mvChatContentMainLayout,
      @NonNull AppCompatImageView mvChatSendFailure, @NonNull AppCompatTextView mvSendTime,
      @NonNull AppCompatImageView mvUserHead, @NonNull AppCompatTextView mvUserName,
      @NonNull View viewMultiSelect) {
    this.rootView = rootView;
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
  public static ChattingListItemRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the view detached and its layout parameters unresolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingListItemRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout params while the
    // inflater still returns this layout's root.
    View root = inflater.inflate(R.layout.chatting_list_item_right, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingListItemRightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before looking up, so a break carries the id of the first view in this
    // order that is missing.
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

      // Example: if the first three views are found and this one is not, the break leaves id equal
      // to R.id.mv_chat_send_failure and skips the last four lookups.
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

      // The cast requires the root itself to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ChattingListItemRightBinding((ConstraintLayout) rootView, ivChoose, mvChatContent,
          mvChatContentMainLayout, mvChatSendFailure, mvSendTime, mvUserHead, mvUserName,
          viewMultiSelect);
    }
    // Reached only by a break; the resource name puts the missing view's package:type/entry in the
    // message instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
