/*
 * Connects the friend-settings layout to typed references for a blacklist switch and the texts for
 * blacklisting, deleting, recommending and reporting. inflate builds the view tree from the layout
 * resource and gives its root to bind. bind finds the five children in order and returns an
 * instance holding them. If any is absent, it throws instead, naming the first missing id.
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

public final class ActivityFriendInfoSettingBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  /**
   * The switch type comes from the base module's view package, so the matching layout element must
   * be that class for the lookup result to fit this field.
   */
  @NonNull
  public final SwitchButton switchBlackList;

  @NonNull
  public final AppCompatTextView tvAddBlackList;

  @NonNull
  public final AppCompatTextView tvDeleteFriend;

  @NonNull
  public final AppCompatTextView tvRecommendFriend;

  @NonNull
  public final AppCompatTextView tvReport;

  private ActivityFriendInfoSettingBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull SwitchButton switchBlackList, @NonNull AppCompatTextView tvAddBlackList,
      @NonNull AppCompatTextView tvDeleteFriend, @NonNull AppCompatTextView tvRecommendFriend,
      @NonNull AppCompatTextView tvReport) {
    this.rootView = rootView;
    this.switchBlackList = switchBlackList;
    this.tvAddBlackList = tvAddBlackList;
    this.tvDeleteFriend = tvDeleteFriend;
    this.tvRecommendFriend = tvRecommendFriend;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendInfoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendInfoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call and done with addView below; a true attachToParent
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_friend_info_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendInfoSettingBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // The switch is checked first, so if it and later views are all absent, the message names
      // switch_blackList.
      id = R.id.switch_blackList;
      SwitchButton switchBlackList = ViewBindings.findChildViewById(rootView, id);
      if (switchBlackList == null) {
        break missingId;
      }

      id = R.id.tv_add_blackList;
      AppCompatTextView tvAddBlackList = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBlackList == null) {
        break missingId;
      }

      id = R.id.tv_delete_friend;
      AppCompatTextView tvDeleteFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteFriend == null) {
        break missingId;
      }

      id = R.id.tv_recommend_friend;
      AppCompatTextView tvRecommendFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendFriend == null) {
        break missingId;
      }

      id = R.id.tv_report;
      AppCompatTextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // The root is cast to QMUIConstraintLayout here, which assumes the layout's top element has
      // that type.
      return new ActivityFriendInfoSettingBinding((QMUIConstraintLayout) rootView, switchBlackList,
          tvAddBlackList, tvDeleteFriend, tvRecommendFriend, tvReport);
    }
    // Only a break out of the labeled block reaches here; getResourceName turns the last assigned
    // id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
