/*
 * Binds the activity_tel_login_code layout. inflate builds the tree and passes its root to bind,
 * which finds a CodeEditText and three AppCompatTextViews by id and stores them with the
 * QMUIConstraintLayout root. A binding is returned only when all four views are found; otherwise
 * bind throws a NullPointerException naming the first missing id.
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
import com.daltavio.chat.module_base.view.CodeEditText;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityTelLoginCodeBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final CodeEditText codeLayout;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tvResend;

  @NonNull
  public final AppCompatTextView tvTel;

  /**
   * Only bind calls this, so every field holds a view that was found.
   */
  private ActivityTelLoginCodeBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull CodeEditText codeLayout, @NonNull AppCompatTextView tv1,
      @NonNull AppCompatTextView tvResend, @NonNull AppCompatTextView tvTel) {
    this.rootView = rootView;
    this.codeLayout = codeLayout;
    this.tv1 = tv1;
    this.tvResend = tvResend;
    this.tvTel = tvTel;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTelLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTelLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. If attachToParent is true, the root is added to parent here, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_tel_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTelLoginCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.code_layout;
      CodeEditText codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      // tv_1 is the same id name as in activity_tel_login, but the match is taken from beneath
      // this rootView only.
      id = R.id.tv_1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      AppCompatTextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tv_tel;
      AppCompatTextView tvTel = ViewBindings.findChildViewById(rootView, id);
      if (tvTel == null) {
        break missingId;
      }

      // rootView is cast only after all four views are found, and a root of another type throws
      // ClassCastException.
      return new ActivityTelLoginCodeBinding((QMUIConstraintLayout) rootView, codeLayout, tv1,
          tvResend, tvTel);
    }
    // For example, if tv_resend is missing, code_layout and tv_1 were found, id is R.id.tv_resend,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
