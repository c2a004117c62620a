/*
 * Binds the short-video chat-record item layout's root and six required child views to typed
 * fields. inflate creates the layout from the item resource and hands the root to bind. bind looks
 * up each child by id in a fixed order, stops at the first absent one and throws with its resource
 * name. When all six are present, it passes them to the private constructor, which only stores
 * them. The binding cannot be rebound, since every field is final.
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

public final class ItemChatRecordListVideoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root, so the layout's top element
   * must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An image view, so the layout element with this id must be an AppCompatImageView or a subclass
   * of it.
   */
  @NonNull
  public final AppCompatImageView evChatContentPreviewImgForShortVideo;

  @NonNull
  public final AppCompatTextView mvChatContent;

  /**
   * Typed as a FrameLayout here, as in the text item binding, while the location item binding
   * declares a ConstraintLayout under the same id.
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
   * Private, so the only way to obtain an instance is through bind's checked lookups.
   */
  private ItemChatRecordListVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView evChatContentPreviewImgForShortVideo,
      @NonNull AppCompatTextView mvChatContent, @NonNull FrameLayout mvChatContentMainLayout,
      @NonNull AppCompatTextView mvSendTime, @NonNull AppCompatImageView mvUserHead,
      @NonNull AppCompatTextView mvUserName) {
    this.rootView = rootView;
    this.evChatContentPreviewImgForShortVideo = evChatContentPreviewImgForShortVideo;
    this.mvChatContent = mvChatContent;
    this.mvChatContentMainLayout = mvChatContentMainLayout;
    this.mvSendTime = mvSendTime;
    this.mvUserHead = mvUserHead;
    this.mvUserName = mvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRecordListVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a container. The
    // caller decides where the view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRecordListVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params suited to that
    // parent. The next step adds the view only if attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_record_list_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRecordListVideoBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id in "id".
    int id;
    // The order of the lookups sets which id is reported when more than one view is absent. For
    // example, if the preview image and mv_send_time are both missing, only the preview image's id
    // is reported.
    missingId: {
      id = R.id.ev_chat_content_preview_img_forShortVideo;
      // The match is cast to AppCompatImageView on assignment, so a wrongly typed view under this
      // id throws ClassCastException here.
      AppCompatImageView evChatContentPreviewImgForShortVideo = ViewBindings.findChildViewById(rootView, id);
      if (evChatContentPreviewImgForShortVideo == null) {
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

      // Every one of the six lookups succeeded to reach this point.
      return new ItemChatRecordListVideoBinding((ConstraintLayout) rootView,
          evChatContentPreviewImgForShortVideo, mvChatContent, mvChatContentMainLayout, mvSendTime,
          mvUserHead, mvUserName);
    }
    // getResourceName maps the stored numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException because the required view lookup produced null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
