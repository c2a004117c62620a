/*
 * Holds typed references into an inflated layout with a ConstraintLayout root. The references are
 * nine descendants: four image views, a nested ConstraintLayout, a RecyclerView and three text
 * views. inflate creates the view tree and passes its root to bind. bind looks up each descendant
 * by id and then calls the private constructor with the complete set. A lookup that returns null
 * ends bind with a NullPointerException carrying the resource name. Nothing is reassigned after
 * construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

/**
 * Built only through bind, because the constructor is private. getRoot satisfies the ViewBinding
 * contract.
 */
public final class FragmentChatListBinding implements ViewBinding {
  /**
   * Not public; callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAddFriends;

  @NonNull
  public final AppCompatImageView ivCreateGroup;

  @NonNull
  public final AppCompatImageView ivScanQrcode;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tvNetFail;

  @NonNull
  public final AppCompatTextView tvUnreadCount;

  /**
   * Copies the already-checked views into final fields without any validation of its own.
   */
  private FragmentChatListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAddFriends, @NonNull AppCompatImageView ivCreateGroup,
      @NonNull AppCompatImageView ivScanQrcode, @NonNull AppCompatImageView ivSearch,
      @NonNull ConstraintLayout llTop, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tvNetFail,
      @NonNull AppCompatTextView tvUnreadCount) {
    this.rootView = rootView;
    this.ivAddFriends = ivAddFriends;
    this.ivCreateGroup = ivCreateGroup;
    this.ivScanQrcode = ivScanQrcode;
    this.ivSearch = ivSearch;
    this.llTop = llTop;
    this.recyclerView = recyclerView;
    this.tv1 = tv1;
    this.tvNetFail = tvNetFail;
    this.tvUnreadCount = tvUnreadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and attachToParent false.
   */
  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false here so the returned view is the layout root that bind
    // expects. The parent, if given, is still used to create layout params.
    View root = inflater.inflate(R.layout.fragment_chat_list, parent, false);
    // parent is nullable, but this branch calls addView on it. attachToParent true therefore needs
    // a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // Leaving the block by break means some lookup failed. Falling off its end cannot happen,
    // because the return inside always runs when all nine are found.
    missingId: {
      id = R.id.ivAddFriends;
      // The result is cast to the declared type on assignment. A view with this id but a different
      // class throws ClassCastException rather than the missing-view error.
      AppCompatImageView ivAddFriends = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFriends == null) {
        break missingId;
      }

      id = R.id.ivCreateGroup;
      AppCompatImageView ivCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateGroup == null) {
        break missingId;
      }

      id = R.id.ivScanQrcode;
      AppCompatImageView ivScanQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivScanQrcode == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.llTop;
      ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // This id constant comes from the module_base package, so the layout must give the list that
      // id.
      id = com.daltavio.chat.module_base.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_net_fail;
      AppCompatTextView tvNetFail = ViewBindings.findChildViewById(rootView, id);
      if (tvNetFail == null) {
        break missingId;
      }

      id = R.id.tv_unread_count;
      AppCompatTextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here. A different root type fails with
      // ClassCastException.
      return new FragmentChatListBinding((ConstraintLayout) rootView, ivAddFriends, ivCreateGroup,
          ivScanQrcode, ivSearch, llTop, recyclerView, tv1, tvNetFail, tvUnreadCount);
    }
    // id still holds the failed lookup's id, so getResourceName reports exactly that view.
    // Example: a missing tv_net_fail gives a message ending in package:id/tv_net_fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
