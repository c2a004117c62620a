/*
 * Binds the activity_user_qrcode layout to typed, final references for its root and eight child
 * views, so callers reach each view through a field instead of looking it up again. Both inflate
 * overloads end in bind, which can also be called directly on a hierarchy inflated elsewhere. The
 * private constructor is reached only from bind, so every instance holds all eight children
 * non-null. A missing child makes bind throw instead of returning a partial binding.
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

public final class ActivityUserQrcodeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as QMUIConstraintLayout, so bind
   * requires the inflated root to be that class.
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
  public final AppCompatTextView tvScanCode;

  @NonNull
  public final AppCompatTextView tvSendFriend;

  @NonNull
  public final View view1;

  private ActivityUserQrcodeBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull ConstraintLayout clLayout, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatImageView ivQrcode, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvSaveAlbum, @NonNull AppCompatTextView tvScanCode,
      @NonNull AppCompatTextView tvSendFriend, @NonNull View view1) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.ivHead = ivHead;
    this.ivQrcode = ivQrcode;
    this.tvName = tvName;
    this.tvSaveAlbum = tvSaveAlbum;
    this.tvScanCode = tvScanCode;
    this.tvSendFriend = tvSendFriend;
    this.view1 = view1;
  }

  /**
   * Narrows the ViewBinding return type to QMUIConstraintLayout, so callers can use that layout's
   * own methods without a cast.
   */
  @NonNull
  @Override
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML have no parent to be
   * resolved against and are not applied; the caller attaches the returned root itself.
   */
  @NonNull
  public static ActivityUserQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true. Here parent only supplies layout
    // parameters, and the addView below does the attaching, so this method returns the inflated
    // root and not parent. A true attachToParent with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in this fixed order, so if both ivHead and tvName are absent, ivHead's lookup
    // breaks out first and the message names ivHead.
    missingId: {
      id = R.id.cl_Layout;
      ConstraintLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.ivHead;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivQrcode;
      AppCompatImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSaveAlbum;
      AppCompatTextView tvSaveAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAlbum == null) {
        break missingId;
      }

      id = R.id.tvScanCode;
      AppCompatTextView tvScanCode = ViewBindings.findChildViewById(rootView, id);
      if (tvScanCode == null) {
        break missingId;
      }

      id = R.id.tvSendFriend;
      AppCompatTextView tvSendFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvSendFriend == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast needs rootView to be a QMUIConstraintLayout; any other root class gives a
      // ClassCastException even after all eight lookups succeed.
      return new ActivityUserQrcodeBinding((QMUIConstraintLayout) rootView, clLayout, ivHead,
          ivQrcode, tvName, tvSaveAlbum, tvScanCode, tvSendFriend, view1);
    }
    // getResourceName renders id as package:type/entry text, so the message shows the layout's id
    // name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
