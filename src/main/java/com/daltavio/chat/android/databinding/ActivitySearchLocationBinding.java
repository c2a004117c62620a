/*
 * Binds the activity_search_location layout to typed fields. inflate builds the view tree from
 * that layout and passes its root to bind. bind looks up seven child views by id and wraps them,
 * together with the root, in one immutable object. bind can also be called directly on a root
 * inflated elsewhere, as long as that root is a QMUIConstraintLayout holding every required id.
 * Callers reach the views through the public fields and the top-level view through getRoot.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public final class ActivitySearchLocationBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivProgress;

  @NonNull
  public final LinearLayout llNotData;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvSearch;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each field is
   * set once and none is null.
   */
  private ActivitySearchLocationBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull AppCompatImageView ivClear,
      @NonNull AppCompatImageView ivProgress, @NonNull LinearLayout llNotData,
      @NonNull RecyclerView recyclerview, @NonNull AppCompatTextView tvHint,
      @NonNull AppCompatTextView tvSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivProgress = ivProgress;
    this.llNotData = llNotData;
    this.recyclerview = recyclerview;
    this.tvHint = tvHint;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout params
    // for the root, and attaching is done below by hand. When attachToParent is true, parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_search_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      AppCompatImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.ll_not_data;
      LinearLayout llNotData = ViewBindings.findChildViewById(rootView, id);
      if (llNotData == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_search;
      AppCompatTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast happens only after all seven lookups succeed, so a root of any other type fails
      // here with a ClassCastException rather than a missing-view error.
      return new ActivitySearchLocationBinding((QMUIConstraintLayout) rootView, etSearch, ivClear,
          ivProgress, llNotData, recyclerview, tvHint, tvSearch);
    }
    // Reached only through a break, when id still holds the first id that was not found. For
    // example, if iv_progress is absent, et_search and iv_clear were found, id is
    // R.id.iv_progress, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
