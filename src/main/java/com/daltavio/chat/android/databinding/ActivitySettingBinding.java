/*
 * Binds the activity_setting layout, whose ten required views are a SwitchButton and nine
 * AppCompatTextViews. inflate creates the tree from the layout and passes the root to bind. bind
 * resolves each view by id in a fixed order. It either builds the binding from the root and all
 * ten views, or throws a NullPointerException naming the first id it could not find. The resulting
 * object is immutable and exposes the views as public final fields and the root through getRoot.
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
import com.daltavio.chat.module_base.view.SwitchButton;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final SwitchButton switchNewMessageNotice;

  @NonNull
  public final AppCompatTextView tvBlackList;

  @NonNull
  public final AppCompatTextView tvCancellationAccount;

  @NonNull
  public final AppCompatTextView tvFeedback;

  @NonNull
  public final AppCompatTextView tvLogout;

  @NonNull
  public final AppCompatTextView tvNewMessageNotice;

  @NonNull
  public final AppCompatTextView tvPrivacyAgreement;

  @NonNull
  public final AppCompatTextView tvUserAgreement;

  @NonNull
  public final AppCompatTextView tvVersion;

  @NonNull
  public final AppCompatTextView tvVersionTitle;

  /**
   * Private, so bind is the only path that creates an instance, and it passes only views it has
   * already checked for null.
   */
  private ActivitySettingBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull SwitchButton switchNewMessageNotice, @NonNull AppCompatTextView tvBlackList,
      @NonNull AppCompatTextView tvCancellationAccount, @NonNull AppCompatTextView tvFeedback,
      @NonNull AppCompatTextView tvLogout, @NonNull AppCompatTextView tvNewMessageNotice,
      @NonNull AppCompatTextView tvPrivacyAgreement, @NonNull AppCompatTextView tvUserAgreement,
      @NonNull AppCompatTextView tvVersion, @NonNull AppCompatTextView tvVersionTitle) {
    this.rootView = rootView;
    this.switchNewMessageNotice = switchNewMessageNotice;
    this.tvBlackList = tvBlackList;
    this.tvCancellationAccount = tvCancellationAccount;
    this.tvFeedback = tvFeedback;
    this.tvLogout = tvLogout;
    this.tvNewMessageNotice = tvNewMessageNotice;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvUserAgreement = tvUserAgreement;
    this.tvVersion = tvVersion;
    this.tvVersionTitle = tvVersionTitle;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    // Returns the same root that was given to bind, narrowed from View to QMUIConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false, so the root is left detached
    // and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params. Attaching is never left to the
    // inflater and is done by addView below, which throws if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // switch_new_message_notice is checked first. If several ids are absent, the message names
      // the earliest one in this sequence, not every missing one.
      id = R.id.switch_new_message_notice;
      SwitchButton switchNewMessageNotice = ViewBindings.findChildViewById(rootView, id);
      if (switchNewMessageNotice == null) {
        break missingId;
      }

      id = R.id.tv_black_list;
      AppCompatTextView tvBlackList = ViewBindings.findChildViewById(rootView, id);
      if (tvBlackList == null) {
        break missingId;
      }

      id = R.id.tv_cancellation_account;
      AppCompatTextView tvCancellationAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCancellationAccount == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      AppCompatTextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      AppCompatTextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_new_message_notice;
      AppCompatTextView tvNewMessageNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMessageNotice == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement;
      AppCompatTextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      AppCompatTextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_version;
      AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      AppCompatTextView tvVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views. The cast then throws ClassCastException
      // if rootView is not a QMUIConstraintLayout.
      return new ActivitySettingBinding((QMUIConstraintLayout) rootView, switchNewMessageNotice,
          tvBlackList, tvCancellationAccount, tvFeedback, tvLogout, tvNewMessageNotice,
          tvPrivacyAgreement, tvUserAgreement, tvVersion, tvVersionTitle);
    }
    // id still holds the lookup that failed. With tv_logout missing, the first four views were
    // found and the break leaves id at R.id.tv_logout. getResourceName then turns it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
