/*
 * Binds the item_user_head_list layout, whose top view is itself an AppCompatImageView with no
 * children. bind needs no ID search. It casts the given view and stores it twice, once as the root
 * and once as ivHead, so both fields refer to the same object. The inflate overloads create the
 * view and pass it straight to bind.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.daltavio.chat.android.R;

import java.util.Objects;

public final class ItemUserHeadListBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView ivHead;

  private ItemUserHeadListBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView ivHead) {
    this.rootView = rootView;
    this.ivHead = ivHead;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserHeadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserHeadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the image view itself rather than the parent; attaching is
    // handled below if requested.
    View root = inflater.inflate(R.layout.item_user_head_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserHeadListBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException with message "rootView" for a null argument, before any cast
    // is attempted.
    Objects.requireNonNull(rootView, "rootView");

    // No lookup is needed because the root is the only view. The cast throws ClassCastException if
    // a different view type is passed.
    AppCompatImageView ivHead = (AppCompatImageView) rootView;

    // rootView and ivHead end up as the same instance, so getRoot() == ivHead.
    return new ItemUserHeadListBinding((AppCompatImageView) rootView, ivHead);
  }
}
