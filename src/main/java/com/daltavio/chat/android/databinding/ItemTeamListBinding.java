/*
 * Binds the item_team_list layout: a ConstraintLayout root with an ImageView and three
 * AppCompatTextViews. inflate builds the tree, optionally attaches it, and passes it to bind. bind
 * resolves iv_head, tv_add_friend, tv_category and tv_name in that order and returns a binding
 * holding all four plus the root. A missing child makes bind throw a NullPointerException naming
 * that child's resource.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

public final class ItemTeamListBinding implements ViewBinding {
  /**
   * Same object as the view passed into bind, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final AppCompatTextView tvAddFriend;

  @NonNull
  public final AppCompatTextView tvCategory;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemTeamListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHead,
      @NonNull AppCompatTextView tvAddFriend, @NonNull AppCompatTextView tvCategory,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvAddFriend = tvAddFriend;
    this.tvCategory = tvCategory;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate returns the item's own top view; with true it would return the
    // parent, which bind could not cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.item_team_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are checked in declaration order. As soon as one is null, control leaves the block
    // with id still naming it.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_add_friend;
      AppCompatTextView tvAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFriend == null) {
        break missingId;
      }

      id = R.id.tv_category;
      AppCompatTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Built only after all four lookups succeed, so no field of the binding is ever null.
      return new ItemTeamListBinding((ConstraintLayout) rootView, ivHead, tvAddFriend, tvCategory,
          tvName);
    }
    // Error path: the numeric id from the failed lookup is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
