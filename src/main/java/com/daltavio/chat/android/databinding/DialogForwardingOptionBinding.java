/*
 * Binds the dialog_forwarding_option layout: a ConstraintLayout root, the three AppCompatTextViews
 * tvCancel, tvMergeForwarding and tvSortForwarding, and a plain background View. The inflate
 * overloads create the tree and forward the root to bind. bind resolves the four children in the
 * order they are declared, and only then builds the binding. Any missing child stops the sequence
 * and raises an exception naming its resource id.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

public final class DialogForwardingOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvMergeForwarding;

  @NonNull
  public final AppCompatTextView tvSortForwarding;

  @NonNull
  public final View viewBg;

  private DialogForwardingOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvMergeForwarding,
      @NonNull AppCompatTextView tvSortForwarding, @NonNull View viewBg) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvMergeForwarding = tvMergeForwarding;
    this.tvSortForwarding = tvSortForwarding;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForwardingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForwardingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. It is attached below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_forwarding_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForwardingOptionBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it pointing at the absent view. If
    // tv_merge_forwarding is absent, tv_cancel has already been found, tv_sort_forwarding and
    // view_bg are never searched, and the message names tv_merge_forwarding.
    missingId: {
      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_merge_forwarding;
      AppCompatTextView tvMergeForwarding = ViewBindings.findChildViewById(rootView, id);
      if (tvMergeForwarding == null) {
        break missingId;
      }

      id = R.id.tv_sort_forwarding;
      AppCompatTextView tvSortForwarding = ViewBindings.findChildViewById(rootView, id);
      if (tvSortForwarding == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only when all four lookups have returned views. The cast assumes the root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new DialogForwardingOptionBinding((ConstraintLayout) rootView, tvCancel,
          tvMergeForwarding, tvSortForwarding, viewBg);
    }
    // The name comes back in package:id/entry form, for example ending in id/tv_sort_forwarding
    // when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
