/*
 * Holds typed references to the thirteen child views of the activity_login_edit_user_info layout
 * and its QMUIConstraintLayout root, so callers use fields instead of repeated id lookups. A
 * caller either calls inflate, which builds the view tree from the layout and passes it to bind,
 * or calls bind on a tree it already has. bind resolves every required id in a fixed order and
 * only then calls the private constructor, so a returned binding never holds a null field. The
 * first id that is not found ends the call with a NullPointerException that names it.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityLoginEditUserInfoBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btConfirm;

  @NonNull
  public final AppCompatEditText etName;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references in the layout, so
   * changing it changes several views at once.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tvMan;

  @NonNull
  public final AppCompatTextView tvSex;

  @NonNull
  public final AppCompatTextView tvWoman;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View viewHeadBg;

  /**
   * Only bind calls this, after each child has been found under the same root that is passed in
   * first.
   */
  private ActivityLoginEditUserInfoBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull AppCompatButton btConfirm, @NonNull AppCompatEditText etName, @NonNull Group group,
      @NonNull AppCompatImageView ivClear, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2,
      @NonNull AppCompatTextView tvMan, @NonNull AppCompatTextView tvSex,
      @NonNull AppCompatTextView tvWoman, @NonNull View view1, @NonNull View view2,
      @NonNull View viewHeadBg) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.etName = etName;
    this.group = group;
    this.ivClear = ivClear;
    this.ivHead = ivHead;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvMan = tvMan;
    this.tvSex = tvSex;
    this.tvWoman = tvWoman;
    this.view1 = view1;
    this.view2 = view2;
    this.viewHeadBg = viewHeadBg;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to derive layout params from, and nothing is
    // attached, so the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done below instead, because inflating with attach set to true would return the parent rather
    // than the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_login_edit_user_info, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after attachment, so if a required view is missing the root has already been added
    // to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginEditUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // A break leaves this block, skips the return and falls through to the error path with id
    // still set to the lookup that failed; for example, if et_name is absent, bt_confirm was
    // found, id equals R.id.et_name, and the other eleven lookups are never tried.
    missingId: {
      id = R.id.bt_confirm;
      AppCompatButton btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.et_name;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_man;
      AppCompatTextView tvMan = ViewBindings.findChildViewById(rootView, id);
      if (tvMan == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      AppCompatTextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_woman;
      AppCompatTextView tvWoman = ViewBindings.findChildViewById(rootView, id);
      if (tvWoman == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_head_bg;
      View viewHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (viewHeadBg == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a QMUIConstraintLayout; any other root
      // type throws ClassCastException even when all thirteen children were found.
      return new ActivityLoginEditUserInfoBinding((QMUIConstraintLayout) rootView, btConfirm,
          etName, group, ivClear, ivHead, tv1, tv2, tvMan, tvSex, tvWoman, view1, view2,
          viewHeadBg);
    }
    // getResourceName returns the full package:type/entry name of the id, so the message names the
    // exact resource the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
