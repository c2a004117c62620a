/*
 * Binds the choose-chat list item layout's root and five child views (two images and three text
 * views) to typed fields. Either inflate overload builds the layout and routes its root through
 * bind. bind resolves the children in declaration order and constructs the binding only when all
 * are found. Otherwise it throws naming the first absent id. The fields are final and set once, by
 * the private constructor.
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

public final class ItemChooseChatListBinding implements ViewBinding {
  /**
   * Exposed by getRoot. bind's cast requires the layout's top element to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChoose;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatTextView tvClear;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleLeftFlag;

  /**
   * Private, so each argument has already passed bind's null check.
   */
  private ItemChooseChatListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivChoose, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatTextView tvClear, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTitleLeftFlag) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.ivHead = ivHead;
    this.tvClear = tvClear;
    this.tvTitle = tvTitle;
    this.tvTitleLeftFlag = tvTitleLeftFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseChatListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container-derived layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, with attachToRoot false. The following addView
    // attaches the root only when the caller asks.
    View root = inflater.inflate(R.layout.item_choose_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseChatListBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id in "id".
    int id;
    // The lookups follow the order of the fields, so the first missing one in that order is the
    // one reported.
    missingId: {
      id = R.id.iv_choose;
      // A view under this id that is not an AppCompatImageView fails this assignment with a
      // ClassCastException.
      AppCompatImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      AppCompatTextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_left_flag;
      AppCompatTextView tvTitleLeftFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeftFlag == null) {
        break missingId;
      }

      // All five lookups returned a view when control gets here.
      return new ItemChooseChatListBinding((ConstraintLayout) rootView, ivChoose, ivHead, tvClear,
          tvTitle, tvTitleLeftFlag);
    }
    // Converts the numeric id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned. Any missing view ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
