/*
 * Binds the empty-state layout: an AppCompatTextView, an ImageView and two TextViews inside a
 * LinearLayout root. Both inflate overloads pass the inflated root to bind, which fails with the
 * name of the first view it cannot find.
 */
package com.daltavio.chat.module_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.module_base.R;

public final class LayoutNotEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btNot;

  @NonNull
  public final ImageView ivNotImage;

  /**
   * Refers to the same LinearLayout as rootView, not to a child view.
   */
  @NonNull
  public final LinearLayout llNotEmpty;

  @NonNull
  public final TextView tvNotText;

  @NonNull
  public final TextView tvNotText1;

  private LayoutNotEmptyBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btNot,
      @NonNull ImageView ivNotImage, @NonNull LinearLayout llNotEmpty,
      @NonNull TextView tvNotText, @NonNull TextView tvNotText1) {
    this.rootView = rootView;
    this.btNot = btNot;
    this.ivNotImage = ivNotImage;
    this.llNotEmpty = llNotEmpty;
    this.tvNotText = tvNotText;
    this.tvNotText1 = tvNotText1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and attached by hand below, so bind always receives the new root
    // rather than the parent; a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.layout_not_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotEmptyBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.bt_not;
      AppCompatTextView btNot = ViewBindings.findChildViewById(rootView, id);
      if (btNot == null) {
        break missingId;
      }

      id = R.id.iv_not_image;
      ImageView ivNotImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNotImage == null) {
        break missingId;
      }

      // The root itself is the llNotEmpty view, so it is cast rather than searched for and cannot
      // be missing; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout llNotEmpty = (LinearLayout) rootView;

      id = R.id.tv_not_text;
      TextView tvNotText = ViewBindings.findChildViewById(rootView, id);
      if (tvNotText == null) {
        break missingId;
      }

      id = R.id.tv_not_text_1;
      TextView tvNotText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNotText1 == null) {
        break missingId;
      }

      return new LayoutNotEmptyBinding((LinearLayout) rootView, btNot, ivNotImage, llNotEmpty,
          tvNotText, tvNotText1);
    }
    // For example, if tv_not_text_1 is absent, the first three lookups pass and the message ends
    // in ":id/tv_not_text_1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
