/*
 * Connects the sex-choice layout to typed references for two option texts and a background view.
 * inflate builds the tree from the layout resource and hands its root to bind. bind checks the
 * three children in turn and returns an instance only when all are found; otherwise it throws,
 * naming the missing id.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityEditSexBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvSexMan;

  @NonNull
  public final AppCompatTextView tvSexWoman;

  /**
   * Declared as a plain View, so whatever element carries view_bg in the layout is accepted
   * without a narrower type.
   */
  @NonNull
  public final View viewBg;

  private ActivityEditSexBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull AppCompatTextView tvSexMan, @NonNull AppCompatTextView tvSexWoman,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.tvSexMan = tvSexMan;
    this.tvSexWoman = tvSexWoman;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditSexBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the root is added to parent below, which needs parent to be
    // non-null when the flag is true.
    View root = inflater.inflate(R.layout.activity_edit_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditSexBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_sex_man;
      AppCompatTextView tvSexMan = ViewBindings.findChildViewById(rootView, id);
      if (tvSexMan == null) {
        break missingId;
      }

      id = R.id.tv_sex_woman;
      AppCompatTextView tvSexWoman = ViewBindings.findChildViewById(rootView, id);
      if (tvSexWoman == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is cast here, so the layout's outermost element has to be a QMUIConstraintLayout.
      return new ActivityEditSexBinding((QMUIConstraintLayout) rootView, tvSexMan, tvSexWoman,
          viewBg);
    }
    // id still holds the value set just before the failed lookup, which is how the message can
    // name the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
