/*
 * Binds the views of the chatting_list_item_left_shortvideo layout to typed fields. Both inflate
 * methods end in bind, which can also be called on an existing view. bind looks up eight required
 * views in a fixed order, stops at the first missing one and throws with its resource name;
 * otherwise it returns an immutable holder rooted at a ConstraintLayout.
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
 * Built only by bind through the private constructor, so each public field is final and set
 * exactly once.
 */
public final class ChattingListItemLeftShortvideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView evChatContentPreviewImgForShortVideo;

  @NonNull
  public final AppCompatImageView ivChoose;

  @NonNull
  public final AppCompatTextView mvChatContent;

  /**
   * Declared as FrameLayout here, so a layout that gives this id to a different class fails bind
   * with ClassCastException.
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

  /**
   * Assigns the views bind has already found, with no checks of its own.
   */
  private ChattingListItemLeftShortvideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView evChatContentPreviewImgForShortVideo,
      @NonNull AppCompatImageView ivChoose, @NonNull AppCompatTextView mvChatContent,
      @NonNull FrameLayout mvChatContentMainLayout, @NonNull AppCompatTextView mvSendTime,
      @NonNull AppCompatImageView mvUserHead, @NonNull AppCompatTextView mvUserName,
      @NonNull View viewMultiSelect) {
    this.rootView = rootView;
    this.evChatContentPreviewImgForShortVideo = evChatContentPreviewImgForShortVideo;
    this.ivChoose = ivChoose;
    this.mvChatContent = mvChatContent;
    this.mvChatContentMainLayout = mvChatContentMainLayout;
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
  public static ChattingListItemLeftShortvideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingListItemLeftShortvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is handled separately below so that bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.chatting_list_item_left_shortvideo, parent, false);
    // A true attachToParent with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingListItemLeftShortvideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before every lookup, so after a break it names the view that was missing.
    missingId: {
      // Example: if this first lookup returns null, the block exits at once and the message names
      // ev_chat_content_preview_img_forShortVideo, whatever the state of the other seven views.
      id = R.id.ev_chat_content_preview_img_forShortVideo;
      AppCompatImageView evChatContentPreviewImgForShortVideo = ViewBindings.findChildViewById(rootView, id);
      if (evChatContentPreviewImgForShortVideo == null) {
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

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ChattingListItemLeftShortvideoBinding((ConstraintLayout) rootView,
          evChatContentPreviewImgForShortVideo, ivChoose, mvChatContent, mvChatContentMainLayout,
          mvSendTime, mvUserHead, mvUserName, viewMultiSelect);
    }
    // getResourceName gives the package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
