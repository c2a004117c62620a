/*
 * Binds the activity_tel_login layout and its seven required views: a button, a CheckBox, an edit
 * text, an image view and three text views. inflate produces the tree from the layout and calls
 * bind on its root. bind fetches each view by id in field order and returns an immutable binding,
 * or throws a NullPointerException naming the first id that is absent. bind may also be used on a
 * root inflated elsewhere if it is a QMUIConstraintLayout with all seven ids.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityTelLoginBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btLogin;

  @NonNull
  public final CheckBox cbPrivacy;

  @NonNull
  public final AppCompatEditText etMobile;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvSwitchLoginWay;

  /**
   * Called only from bind with already-checked views, so none of the public fields is ever null.
   */
  private ActivityTelLoginBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull AppCompatButton btLogin, @NonNull CheckBox cbPrivacy,
      @NonNull AppCompatEditText etMobile, @NonNull AppCompatImageView ivClear,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tvPrivacy,
      @NonNull AppCompatTextView tvSwitchLoginWay) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.cbPrivacy = cbPrivacy;
    this.etMobile = etMobile;
    this.ivClear = ivClear;
    this.tv1 = tv1;
    this.tvPrivacy = tvPrivacy;
    this.tvSwitchLoginWay = tvSwitchLoginWay;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTelLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTelLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so addView below is the only attaching path. With attachToParent
    // true, a null parent fails there.
    View root = inflater.inflate(R.layout.activity_tel_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTelLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bt_login;
      AppCompatButton btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.cb_privacy;
      CheckBox cbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      AppCompatEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      // iv_clear is the same id name used in activity_search_location. findChildViewById searches
      // only below this rootView, so the two layouts do not clash.
      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.tv_1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      AppCompatTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_switch_login_way;
      AppCompatTextView tvSwitchLoginWay = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchLoginWay == null) {
        break missingId;
      }

      // Runs only when all seven lookups found a view. The cast throws ClassCastException if
      // rootView is another type.
      return new ActivityTelLoginBinding((QMUIConstraintLayout) rootView, btLogin, cbPrivacy,
          etMobile, ivClear, tv1, tvPrivacy, tvSwitchLoginWay);
    }
    // For example, with tv_privacy absent, five views were found first, id is R.id.tv_privacy at
    // the break, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
