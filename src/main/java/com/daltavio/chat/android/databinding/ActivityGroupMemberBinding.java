/*
 * Holds direct references to the four required views of the activity_group_member layout and its
 * root. Both inflate overloads produce the view tree and pass it to bind. bind looks up the
 * children in order and throws on the first one missing. The recyclerView id comes from the base
 * module's R class, while the other three come from this package's. The root must be a
 * QMUIConstraintLayout because bind casts it.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityGroupMemberBinding implements ViewBinding {
  /**
   * Private and returned by getRoot with its concrete layout type.
   */
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvConfirm;

  /**
   * Private, so instances come only from bind, once all four views are known to exist.
   */
  private ActivityGroupMemberBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull AppCompatEditText etInput, @NonNull AppCompatImageView ivClear,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvConfirm) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivClear = ivClear;
    this.recyclerView = recyclerView;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, which bind casts.
    // Attaching, if requested, is done afterwards with addView.
    View root = inflater.inflate(R.layout.activity_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks to the throw below, so the first missing id in this order is the one
    // reported.
    missingId: {
      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // Resolved from the base module's R class, so the layout must use that id. Any other id
      // leaves this lookup null.
      id = com.daltavio.chat.module_base.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a QMUIConstraintLayout.
      return new ActivityGroupMemberBinding((QMUIConstraintLayout) rootView, etInput, ivClear,
          recyclerView, tvConfirm);
    }
    // Example: if iv_clear is absent, etInput is found first and the break leaves id at
    // R.id.iv_clear. The message ends in id/iv_clear, and recyclerView and tvConfirm are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
