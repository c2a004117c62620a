/*
 * Holds typed references to the views of the chatting_list_item_right_location layout: a
 * description text view and a preview image view, plus ivChoose, mvChatContent,
 * mvChatContentMainLayout, mvChatSendFailure, mvSendTime, mvUserHead, mvUserName and
 * viewMultiSelect. The inflate overloads produce the root and pass it to bind. bind resolves ten
 * required children by id in a fixed order and passes them to the private constructor, and it may
 * also be called on a root inflated elsewhere. Nothing is cached or shared between bindings, and a
 * missing child stops bind with an exception.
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

public final class ChattingListItemRightLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView evChatContentDescForLocation;

  @NonNull
  public final AppCompatImageView evChatContentPreviewImgForLocation;

  @NonNull
  public final AppCompatImageView ivChoose;

  @NonNull
  public final AppCompatTextView mvChatContent;

  /**
   * mvChatContentMainLayout is a ConstraintLayout and mvChatContent a text view in this layout; if
   * other view classes sit under these ids, bind fails with ClassCastException at the lookup
   * rather than the missing-view exception.
   */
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

  /**
   * viewMultiSelect is held only as a plain View, so any view class under view_multi_select
   * satisfies bind.
   */
  @NonNull
  public final View viewMultiSelect;

  private ChattingListItemRightLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView evChatContentDescForLocation,
      @NonNull AppCompatImageView evChatContentPreviewImgForLocation,
      @NonNull AppCompatImageView ivChoose, @NonNull AppCompatTextView mvChatContent,
      @NonNull ConstraintLayout mvChatContentMainLayout,
      @NonNull AppCompatImageView mvChatSendFailure, @NonNull AppCompatTextView mvSendTime,
      @NonNull AppCompatImageView mvUserHead, @NonNull AppCompatTextView mvUserName,
      @NonNull View viewMultiSelect) {
    this.rootView = rootView;
    this.evChatContentDescForLocation = evChatContentDescForLocation;
    this.evChatContentPreviewImgForLocation = evChatContentPreviewImgForLocation;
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
    // Returns the root that bind received, never a parent it was added to.
    return rootView;
  }

  @NonNull
  public static ChattingListItemRightLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root's XML layout params
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingListItemRightLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the layout's own root rather than the parent,
    // which is what bind expects; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.chatting_list_item_right_location, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingListItemRightLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so a break leaves id naming the first child, in this
    // order, that was not found.
    missingId: {
      // Lookup order decides which id is reported when several are missing: if both
      // ev_chat_content_desc_forLocation and mv_user_name are absent, only the former appears in
      // the message.
      id = R.id.ev_chat_content_desc_forLocation;
      AppCompatTextView evChatContentDescForLocation = ViewBindings.findChildViewById(rootView, id);
      if (evChatContentDescForLocation == null) {
        break missingId;
      }

      id = R.id.ev_chat_content_preview_img_forLocation;
      AppCompatImageView evChatContentPreviewImgForLocation = ViewBindings.findChildViewById(rootView, id);
      if (evChatContentPreviewImgForLocation == null) {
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

      // The cast throws ClassCastException if the root view is not a ConstraintLayout, even when
      // all ten children were found.
      return new ChattingListItemRightLocationBinding((ConstraintLayout) rootView,
          evChatContentDescForLocation, evChatContentPreviewImgForLocation, ivChoose, mvChatContent,
          mvChatContentMainLayout, mvChatSendFailure, mvSendTime, mvUserHead, mvUserName,
          viewMultiSelect);
    }
    // The resource name is resolved only on this failure path, so successful binds never query
    // Resources for names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
