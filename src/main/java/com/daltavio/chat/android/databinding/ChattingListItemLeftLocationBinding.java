/*
 * Holds references to the root and nine child views of the chatting_list_item_left_location
 * layout, so an item holder can fill them without further lookups. Both inflate overloads inflate
 * that layout and delegate to bind, which can also wrap a view that is already inflated. bind
 * checks each required child by id in a fixed order and either constructs the object or throws for
 * the first missing id. The object does not change after construction.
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

public final class ChattingListItemLeftLocationBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as ConstraintLayout.
   */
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

  @NonNull
  public final ConstraintLayout mvChatContentMainLayout;

  @NonNull
  public final AppCompatTextView mvSendTime;

  @NonNull
  public final AppCompatImageView mvUserHead;

  @NonNull
  public final AppCompatTextView mvUserName;

  @NonNull
  public final View viewMultiSelect;

  /**
   * Called only from bind, once all nine lookups have succeeded.
   */
  private ChattingListItemLeftLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView evChatContentDescForLocation,
      @NonNull AppCompatImageView evChatContentPreviewImgForLocation,
      @NonNull AppCompatImageView ivChoose, @NonNull AppCompatTextView mvChatContent,
      @NonNull ConstraintLayout mvChatContentMainLayout, @NonNull AppCompatTextView mvSendTime,
      @NonNull AppCompatImageView mvUserHead, @NonNull AppCompatTextView mvUserName,
      @NonNull View viewMultiSelect) {
    this.rootView = rootView;
    this.evChatContentDescForLocation = evChatContentDescForLocation;
    this.evChatContentPreviewImgForLocation = evChatContentPreviewImgForLocation;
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
  public static ChattingListItemLeftLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets its layout params only when it is
    // added to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingListItemLeftLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params
    // while still returning the item root instead of the parent; attaching is left to the addView
    // below.
    View root = inflater.inflate(R.layout.chatting_list_item_left_location, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingListItemLeftLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out with id still set to the lookup that failed; falling through to
    // the return means every child was found.
    missingId: {
      id = R.id.ev_chat_content_desc_forLocation;
      // Checked first, so when this view is missing along with others, its id is the one reported.
      AppCompatTextView evChatContentDescForLocation = ViewBindings.findChildViewById(rootView, id);
      if (evChatContentDescForLocation == null) {
        break missingId;
      }

      id = R.id.ev_chat_content_preview_img_forLocation;
      // The found view is cast to AppCompatImageView, so a different view class under this id
      // throws ClassCastException instead of the missing-view error.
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

      // Casting rootView assumes the layout's root element is a ConstraintLayout.
      return new ChattingListItemLeftLocationBinding((ConstraintLayout) rootView,
          evChatContentDescForLocation, evChatContentPreviewImgForLocation, ivChoose, mvChatContent,
          mvChatContentMainLayout, mvSendTime, mvUserHead, mvUserName, viewMultiSelect);
    }
    // getResourceName turns the stored numeric id into its name, so the message identifies which
    // child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
