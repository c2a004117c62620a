/*
 * Binds the activity_edit_group_name layout: an editable text field, an image view and three text
 * views under a QMUIConstraintLayout root. bind fetches them in declaration order and calls the
 * private constructor only when all five are found. The first missing id ends the call with a
 * NullPointerException carrying its resource name. Both inflate methods end in bind, so they fail
 * the same way.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityEditGroupNameBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatTextView tvNum;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatTextView tvTip;

  /**
   * Private; bind is the only caller, and it calls this only after every lookup has returned
   * non-null.
   */
  private ActivityEditGroupNameBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull AppCompatEditText etContent, @NonNull AppCompatImageView ivClear,
      @NonNull AppCompatTextView tvNum, @NonNull AppCompatTextView tvSave,
      @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivClear = ivClear;
    this.tvNum = tvNum;
    this.tvSave = tvSave;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and attaching is done below with addView, so that the inflater
    // returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_edit_group_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditGroupNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // Order matters only for error reporting: if et_content and tv_tip are both absent, the
      // message names et_content.
      id = R.id.et_content;
      AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.tv_num;
      AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // tv_save is read from the base module's R class, unlike the other four ids here.
      id = com.daltavio.chat.module_base.R.id.tv_save;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root cast runs last, so a root of another type fails with ClassCastException only
      // after all five children were found.
      return new ActivityEditGroupNameBinding((QMUIConstraintLayout) rootView, etContent, ivClear,
          tvNum, tvSave, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
