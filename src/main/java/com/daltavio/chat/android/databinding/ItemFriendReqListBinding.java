/*
 * Binds the friend-request list item layout's root, a head image and three text views to typed
 * fields. inflate creates the layout and passes its root to bind. bind resolves the four children
 * in declaration order and hands them to the private constructor. When a child is missing, bind
 * throws naming its resource id instead. No instance exists until every reference is confirmed
 * non-null.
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

public final class ItemFriendReqListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind's cast means the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvLook;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Private, so every reference stored here has already been checked by bind.
   */
  private ItemFriendReqListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivHead, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvLook, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvContent = tvContent;
    this.tvLook = tvLook;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendReqListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendReqListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while attachToRoot stays false. Adding happens below only
    // on request.
    View root = inflater.inflate(R.layout.item_friend_req_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendReqListBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id in "id".
    int id;
    // The lookup order decides the reported id. If tv_content and tv_name are both missing, only
    // tv_content is named.
    missingId: {
      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_look;
      AppCompatTextView tvLook = ViewBindings.findChildViewById(rootView, id);
      if (tvLook == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All four lookups succeeded when control arrives here.
      return new ItemFriendReqListBinding((ConstraintLayout) rootView, ivHead, tvContent, tvLook,
          tvName);
    }
    // Maps the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind either returns a full binding or ends here. It never returns one with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
