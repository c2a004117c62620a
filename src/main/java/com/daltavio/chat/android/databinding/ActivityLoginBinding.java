/*
 * Gives code that uses R.layout.activity_login typed access to its root and seven child views: a
 * button, a checkbox, a logo image and four text views. The inflate overloads build the tree,
 * attach it only on request and pass the root to bind. bind looks up each child by id in field
 * order and throws at the first id that is absent. Otherwise it creates a binding whose final
 * fields are all non-null.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btLogin;

  /**
   * The field uses the framework CheckBox type rather than an AppCompat one, so it also accepts
   * any CheckBox subclass the layout inflates to.
   */
  @NonNull
  public final CheckBox cbPrivacy;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvSlogan;

  @NonNull
  public final AppCompatTextView tvSwitchLoginWay;

  @NonNull
  public final AppCompatTextView tvTel;

  private ActivityLoginBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull AppCompatButton btLogin, @NonNull CheckBox cbPrivacy,
      @NonNull AppCompatImageView ivLogo, @NonNull TextView tvPrivacy,
      @NonNull AppCompatTextView tvSlogan, @NonNull AppCompatTextView tvSwitchLoginWay,
      @NonNull AppCompatTextView tvTel) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.cbPrivacy = cbPrivacy;
    this.ivLogo = ivLogo;
    this.tvPrivacy = tvPrivacy;
    this.tvSlogan = tvSlogan;
    this.tvSwitchLoginWay = tvSwitchLoginWay;
    this.tvTel = tvTel;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching is done below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, breaks out
    // with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.bt_login;
      AppCompatButton btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.cb_privacy;
      // The generic lookup is cast on assignment, so a view of another class under cb_privacy
      // throws ClassCastException here rather than breaking out as missing.
      CheckBox cbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_slogan;
      AppCompatTextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      id = R.id.tv_switch_login_way;
      AppCompatTextView tvSwitchLoginWay = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchLoginWay == null) {
        break missingId;
      }

      id = R.id.tv_tel;
      AppCompatTextView tvTel = ViewBindings.findChildViewById(rootView, id);
      if (tvTel == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point. The root element still must be a
      // QMUIConstraintLayout, or this cast throws.
      return new ActivityLoginBinding((QMUIConstraintLayout) rootView, btLogin, cbPrivacy, ivLogo,
          tvPrivacy, tvSlogan, tvSwitchLoginWay, tvTel);
    }
    // id still holds the first id that was not found, because only a break leads here. The
    // resource name makes the NullPointerException message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
