/*
 * Maps the views of the chatting_list_item_right_shortvideo layout onto typed fields. These
 * include the preview image evChatContentPreviewImgForShortVideo, the text view mvChatContent and
 * the FrameLayout mvChatContentMainLayout. Either inflate overload creates the view tree and
 * passes its root to bind. bind resolves the nine required children in order and hands them to the
 * private constructor, and it also works on a root inflated elsewhere. An instance holds only
 * these references, and bind throws when any child is missing.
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
 * Only bind calls the private constructor, so an instance always has all nine children present.
 */
public final class ChattingListItemRightShortvideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView evChatContentPreviewImgForShortVideo;

  @NonNull
  public final AppCompatImageView ivChoose;

  @NonNull
  public final AppCompatTextView mvChatContent;

  /**
   * Declared as FrameLayout; if the layout puts another ViewGroup class under
   * mv_chat_content_main_layout, bind fails with ClassCastException instead of the missing-view
   * NullPointerException.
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

  private ChattingListItemRightShortvideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView evChatContentPreviewImgForShortVideo,
      @NonNull AppCompatImageView ivChoose, @NonNull AppCompatTextView mvChatContent,
      @NonNull FrameLayout mvChatContentMainLayout, @NonNull AppCompatImageView mvChatSendFailure,
      @NonNull AppCompatTextView mvSendTime, @NonNull AppCompatImageView mvUserHead,
      @NonNull AppCompatTextView mvUserName, @NonNull View viewMultiSelect) {
    this.rootView = rootView;
    this.evChatContentPreviewImgForShortVideo = evChatContentPreviewImgForShortVideo;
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
    // Returns the view given to bind, which is the layout's ConstraintLayout root.
    return rootView;
  }

  @NonNull
  public static ChattingListItemRightShortvideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without a parent to resolve its XML layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingListItemRightShortvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the item root rather than the parent; the
    // parent only provides layout params.
    View root = inflater.inflate(R.layout.chatting_list_item_right_shortvideo, parent, false);
    // addView on a null parent throws, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingListItemRightShortvideoBinding bind(@NonNull View rootView) {
    int id;
    // A break from anywhere in this block skips construction and lands at the error path, with id
    // set by the lookup that failed.
    missingId: {
      // This lookup runs first, so if the preview image is absent the exception names it even when
      // later ids are missing too.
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups succeeded.
      return new ChattingListItemRightShortvideoBinding((ConstraintLayout) rootView,
          evChatContentPreviewImgForShortVideo, ivChoose, mvChatContent, mvChatContentMainLayout,
          mvChatSendFailure, mvSendTime, mvUserHead, mvUserName, viewMultiSelect);
    }
    // Turned into a name such as package:id/mv_user_head only here, so successful binds do no
    // resource-name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
