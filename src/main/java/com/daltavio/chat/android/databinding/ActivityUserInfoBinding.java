/*
 * Binds the activity_user_info layout, which has one AppCompatImageView and eight
 * AppCompatTextViews. inflate produces the tree from the layout and hands the root to bind. bind
 * resolves the nine ids in field order and returns an immutable binding holding them with the
 * root. If any id is absent, bind stops at the first one and throws a NullPointerException
 * carrying its resource name, so a caller never gets a partly filled binding.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatTextView tvHeadTitle;

  @NonNull
  public final AppCompatTextView tvId;

  @NonNull
  public final AppCompatTextView tvIdTitle;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvNicknameTitle;

  @NonNull
  public final AppCompatTextView tvQrcode;

  @NonNull
  public final AppCompatTextView tvSex;

  @NonNull
  public final AppCompatTextView tvSexTitle;

  /**
   * Private, so bind is the only way in, and it passes the root and nine views that it has checked
   * are non-null.
   */
  private ActivityUserInfoBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull AppCompatImageView ivHead, @NonNull AppCompatTextView tvHeadTitle,
      @NonNull AppCompatTextView tvId, @NonNull AppCompatTextView tvIdTitle,
      @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvNicknameTitle,
      @NonNull AppCompatTextView tvQrcode, @NonNull AppCompatTextView tvSex,
      @NonNull AppCompatTextView tvSexTitle) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvHeadTitle = tvHeadTitle;
    this.tvId = tvId;
    this.tvIdTitle = tvIdTitle;
    this.tvNickname = tvNickname;
    this.tvNicknameTitle = tvNicknameTitle;
    this.tvQrcode = tvQrcode;
    this.tvSex = tvSex;
    this.tvSexTitle = tvSexTitle;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    // Returns the root passed to bind, typed as QMUIConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When parent is given, it only informs the root's layout params.
    // addView does the attaching and throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // iv_head is checked first, so a root missing it fails before any text view is looked up.
      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_head_title;
      AppCompatTextView tvHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_id;
      AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_id_title;
      AppCompatTextView tvIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdTitle == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_nickname_title;
      AppCompatTextView tvNicknameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameTitle == null) {
        break missingId;
      }

      id = R.id.tv_qrcode;
      AppCompatTextView tvQrcode = ViewBindings.findChildViewById(rootView, id);
      if (tvQrcode == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      AppCompatTextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_sex_title;
      AppCompatTextView tvSexTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSexTitle == null) {
        break missingId;
      }

      // All nine lookups have succeeded here. The cast fails with ClassCastException if rootView
      // is not a QMUIConstraintLayout.
      return new ActivityUserInfoBinding((QMUIConstraintLayout) rootView, ivHead, tvHeadTitle,
          tvId, tvIdTitle, tvNickname, tvNicknameTitle, tvQrcode, tvSex, tvSexTitle);
    }
    // With tv_qrcode absent, the six views before it were found and the break leaves id at
    // R.id.tv_qrcode. getResourceName then gives the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
