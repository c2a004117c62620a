/*
 * Gives typed access to the item_square_list layout: a root ConstraintLayout with three
 * AppCompatImageViews and one AppCompatTextView. Callers create a binding by inflating through
 * inflate or by passing an existing row view to bind. bind looks up iv_chat, iv_head, iv_sex and
 * tv_name in that order. It stops at the first one it cannot find and throws with its resource
 * name. Only when all four exist does it return a binding.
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

public final class ItemSquareListBinding implements ViewBinding {
  /**
   * The top view of the item, also handed out by getRoot. The four child fields all hang beneath
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChat;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatImageView ivSex;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemSquareListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivChat, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatImageView ivSex, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivChat = ivChat;
    this.ivHead = ivHead;
    this.ivSex = ivSex;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent, leaving attachment and layout params to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item root rather than the parent. That
    // matters because bind casts it to ConstraintLayout and searches its children.
    View root = inflater.inflate(R.layout.item_square_list, parent, false);
    // Optional manual attach, done after inflation so the choice of return value above is
    // unaffected.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the four lookups overwrites id before searching. A failed lookup exits the block
    // with id pointing at that child, e.g. a missing iv_sex means tv_name is never searched and
    // iv_sex is reported.
    missingId: {
      id = R.id.iv_chat;
      AppCompatImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      AppCompatImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemSquareListBinding((ConstraintLayout) rootView, ivChat, ivHead, ivSex, tvName);
    }
    // Only reachable via break, which happens only after id was set to the missing child's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
