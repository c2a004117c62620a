/*
 * Binds the item_group_list layout: a root ConstraintLayout holding one ImageView and three
 * AppCompatTextViews, including both tvName and tvName1. Inflating goes through the three-argument
 * inflate, which hands the new view to bind. bind looks up the four children in a fixed order and
 * builds the binding only when every lookup succeeds. Otherwise it throws a NullPointerException
 * that carries the resource name of the first missing child.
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

public final class ItemGroupListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Found under its own ID, tv_name_1, so it is a separate view from tvName.
   */
  @NonNull
  public final AppCompatTextView tvName1;

  @NonNull
  public final AppCompatTextView tvNum;

  private ItemGroupListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHead,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvName1,
      @NonNull AppCompatTextView tvNum) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attaching, so the caller decides later where the row
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params; passing false keeps inflate's return value
    // equal to the inflated root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.item_group_list, parent, false);
    // Adding after inflation gives the same attached result as attachToRoot true while still
    // keeping root as the layout's top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run iv_head, tv_name, tv_name_1, tv_num. The first null breaks out with id still
    // naming that child, so later IDs are never checked.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_1;
      AppCompatTextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_num;
      AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new ItemGroupListBinding((ConstraintLayout) rootView, ivHead, tvName, tvName1, tvNum);
    }
    // Reached only through a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
