/*
 * Connects the friend-remark editing layout to typed references for its text input and confirm
 * button. inflate builds the view tree from the layout resource and passes its root to bind. bind
 * returns an instance only when both children are found, and otherwise throws, naming the missing
 * id.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityFriendRemarkEditBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btConfirm;

  @NonNull
  public final AppCompatEditText etContent;

  /**
   * Private, so every instance comes from bind, after both views have been checked for null.
   */
  private ActivityFriendRemarkEditBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull AppCompatButton btConfirm, @NonNull AppCompatEditText etContent) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.etContent = etContent;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendRemarkEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendRemarkEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent below rather than by the inflater; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_friend_remark_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendRemarkEditBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // The button is looked up first, so if both views are absent, the message names bt_confirm,
      // not et_content.
      id = R.id.bt_confirm;
      AppCompatButton btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.et_content;
      AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root element is a QMUIConstraintLayout.
      return new ActivityFriendRemarkEditBinding((QMUIConstraintLayout) rootView, btConfirm,
          etContent);
    }
    // The message combines a fixed prefix with the package:type/entry name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
