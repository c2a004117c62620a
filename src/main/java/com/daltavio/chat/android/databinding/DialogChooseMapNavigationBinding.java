/*
 * Binds the dialog_choose_map_navigation layout: a ConstraintLayout root, four AppCompatTextViews
 * and three plain Views. inflate builds the tree and returns the result of bind. bind looks up
 * each child in field order and calls the private constructor only after the last lookup succeeds.
 * If any lookup fails, it throws with the name of that id.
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

public final class DialogChooseMapNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv3;

  @NonNull
  public final AppCompatTextView tvCancel;

  /**
   * view1, view2 and viewBg are typed as plain View, so any view class under those ids satisfies
   * the lookup. The text-view fields, by contrast, fail with ClassCastException if their ids
   * resolve to a different class.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View viewBg;

  private DialogChooseMapNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2,
      @NonNull AppCompatTextView tv3, @NonNull AppCompatTextView tvCancel, @NonNull View view1,
      @NonNull View view2, @NonNull View viewBg) {
    this.rootView = rootView;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvCancel = tvCancel;
    this.view1 = view1;
    this.view2 = view2;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseMapNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseMapNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false defers attachment. When attachToParent is
    // true, addView needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_choose_map_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseMapNavigationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a break leaves the block, the throw below
    // reports the view that was not found. If tv1 and tv2 exist but tv3 does not, the message
    // names tv3 and nothing after it is checked.
    missingId: {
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

      id = R.id.tv3;
      AppCompatTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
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

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Every local here is non-null at this point, because each null result has already left the
      // block. A root that is not a ConstraintLayout makes the cast throw.
      return new DialogChooseMapNavigationBinding((ConstraintLayout) rootView, tv1, tv2, tv3,
          tvCancel, view1, view2, viewBg);
    }
    // Reached only through a break. getResourceName turns the stored integer id into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
