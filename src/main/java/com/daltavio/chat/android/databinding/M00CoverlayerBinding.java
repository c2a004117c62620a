/*
 * Binds the m00_coverlayer layout, which exposes only its LinearLayout root and no child fields.
 * Both inflate overloads create the view and pass it to bind. bind does no ID lookups; it only
 * checks for null and casts the view. getRoot is the sole way to reach the view.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltavio.chat.android.R;

import java.util.Objects;

public final class M00CoverlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private M00CoverlayerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M00CoverlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M00CoverlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the LinearLayout itself, which bind then casts.
    View root = inflater.inflate(R.layout.m00_coverlayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M00CoverlayerBinding bind(@NonNull View rootView) {
    // Null input fails here with the message "rootView", not later in the cast.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the view is not a LinearLayout; there are no children to
    // verify.
    return new M00CoverlayerBinding((LinearLayout) rootView);
  }
}
