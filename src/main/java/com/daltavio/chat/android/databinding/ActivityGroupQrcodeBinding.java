/*
 * Gives the screen built from R.layout.activity_group_qrcode typed access to its root and seven
 * child views. Either inflate overload builds the view tree and hands the root to bind. bind finds
 * each child by id and stops at the first one that is absent. When all are found, it passes them
 * with the root to the private constructor. The finished binding holds only final references and
 * keeps no other state.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityGroupQrcodeBinding implements ViewBinding {
  /**
   * This field is private and is read through getRoot, which returns the QMUI layout type that
   * bind's cast checks.
   */
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatImageView ivQrcode;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSaveAlbum;

  @NonNull
  public final AppCompatTextView tvSendFriend;

  @NonNull
  public final View view1;

  /**
   * The constructor is private, so bind is the only way to create a binding, and it calls this
   * only after every lookup has returned a non-null view.
   */
  private ActivityGroupQrcodeBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull ConstraintLayout clLayout, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatImageView ivQrcode, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvSaveAlbum, @NonNull AppCompatTextView tvSendFriend,
      @NonNull View view1) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.ivHead = ivHead;
    this.ivQrcode = ivQrcode;
    this.tvName = tvName;
    this.tvSaveAlbum = tvSaveAlbum;
    this.tvSendFriend = tvSendFriend;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root comes back detached and without parent layout params, so the
    // caller must place it in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Passing false stops the inflater from attaching it; the attach happens just below instead,
    // so the same root always reaches bind. A true attachToParent needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_group_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupQrcodeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, breaks out
    // with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.cl_layout;
      ConstraintLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      AppCompatImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_save_album;
      AppCompatTextView tvSaveAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAlbum == null) {
        break missingId;
      }

      id = R.id.tv_send_friend;
      AppCompatTextView tvSendFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvSendFriend == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The layout's root element must be a QMUIConstraintLayout. Any other root class throws
      // ClassCastException here, before a binding exists.
      return new ActivityGroupQrcodeBinding((QMUIConstraintLayout) rootView, clLayout, ivHead,
          ivQrcode, tvName, tvSaveAlbum, tvSendFriend, view1);
    }
    // Control only gets here through a break, so id still holds the first id that was not found.
    // getResourceName turns that number into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
