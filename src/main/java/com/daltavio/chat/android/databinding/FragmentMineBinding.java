/*
 * Binds an inflated layout with a ConstraintLayout root to eighteen typed descendants: eight image
 * views, eight text views and two plain Views. inflate builds the tree without attaching it
 * through the inflater, optionally adds it to a parent, and then calls bind. bind resolves the ids
 * one after another in a fixed order. Only when all eighteen are present does it call the private
 * constructor, so a returned binding has every field set. The first absent id stops bind with a
 * NullPointerException naming that id, and later ids are not checked.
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

/**
 * Only bind creates instances, since the constructor is private. The eighteen public fields are
 * final and set once.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it as a ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAddFriends;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatImageView ivHead1;

  @NonNull
  public final AppCompatImageView ivHead2;

  @NonNull
  public final AppCompatImageView ivHead3;

  @NonNull
  public final AppCompatImageView ivQrcode;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final AppCompatTextView tvAddFriendNum;

  @NonNull
  public final AppCompatTextView tvId;

  @NonNull
  public final AppCompatTextView tvInviteCode;

  @NonNull
  public final AppCompatTextView tvMineFriend;

  @NonNull
  public final AppCompatTextView tvMineGroup;

  @NonNull
  public final AppCompatTextView tvMineTeam;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvNewFriend;

  /**
   * Typed as plain View, so any view class with this id passes the lookup. No narrower type is
   * available to callers.
   */
  @NonNull
  public final View viewTop;

  @NonNull
  public final View viewTop1;

  /**
   * Takes the views in the same order bind finds them and stores them unchanged. It relies on bind
   * for the non-null guarantee.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAddFriends, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatImageView ivHead1, @NonNull AppCompatImageView ivHead2,
      @NonNull AppCompatImageView ivHead3, @NonNull AppCompatImageView ivQrcode,
      @NonNull AppCompatImageView ivSearch, @NonNull AppCompatImageView ivSetting,
      @NonNull AppCompatTextView tvAddFriendNum, @NonNull AppCompatTextView tvId,
      @NonNull AppCompatTextView tvInviteCode, @NonNull AppCompatTextView tvMineFriend,
      @NonNull AppCompatTextView tvMineGroup, @NonNull AppCompatTextView tvMineTeam,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvNewFriend,
      @NonNull View viewTop, @NonNull View viewTop1) {
    this.rootView = rootView;
    this.ivAddFriends = ivAddFriends;
    this.ivHead = ivHead;
    this.ivHead1 = ivHead1;
    this.ivHead2 = ivHead2;
    this.ivHead3 = ivHead3;
    this.ivQrcode = ivQrcode;
    this.ivSearch = ivSearch;
    this.ivSetting = ivSetting;
    this.tvAddFriendNum = tvAddFriendNum;
    this.tvId = tvId;
    this.tvInviteCode = tvInviteCode;
    this.tvMineFriend = tvMineFriend;
    this.tvMineGroup = tvMineGroup;
    this.tvMineTeam = tvMineTeam;
    this.tvName = tvName;
    this.tvNewFriend = tvNewFriend;
    this.viewTop = viewTop;
    this.viewTop1 = viewTop1;
  }

  /**
   * Returns the root passed to the constructor, the same view that inflate handed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, leaving the root detached.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent. That
    // is the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind surfaces from inflate too. After addView, the root may already be
    // attached to parent when that happens.
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // Each break exits this labeled block with id set to the lookup that returned null, and
    // control reaches the error code after it.
    missingId: {
      id = R.id.ivAddFriends;
      // Assigning the generic result to a typed local inserts a cast. A view with this id but a
      // different class throws ClassCastException, not the missing-view message.
      AppCompatImageView ivAddFriends = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFriends == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // ivHead, ivHead1, ivHead2 and ivHead3 are four separate ids, and each must be present on
      // its own.
      id = R.id.iv_head1;
      AppCompatImageView ivHead1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHead1 == null) {
        break missingId;
      }

      id = R.id.iv_head2;
      AppCompatImageView ivHead2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHead2 == null) {
        break missingId;
      }

      id = R.id.iv_head3;
      AppCompatImageView ivHead3 = ViewBindings.findChildViewById(rootView, id);
      if (ivHead3 == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      AppCompatImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tvAddFriendNum;
      AppCompatTextView tvAddFriendNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFriendNum == null) {
        break missingId;
      }

      id = R.id.tv_id;
      AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      AppCompatTextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_mine_friend;
      AppCompatTextView tvMineFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvMineFriend == null) {
        break missingId;
      }

      id = R.id.tv_mine_group;
      AppCompatTextView tvMineGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvMineGroup == null) {
        break missingId;
      }

      id = R.id.tv_mine_team;
      AppCompatTextView tvMineTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvMineTeam == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_new_friend;
      AppCompatTextView tvNewFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFriend == null) {
        break missingId;
      }

      // Declared as View, so this check only asks that some view with the id exists.
      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all eighteen ids were found.
      id = R.id.view_top_1;
      View viewTop1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTop1 == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout. Otherwise ClassCastException is
      // thrown after all lookups succeed.
      return new FragmentMineBinding((ConstraintLayout) rootView, ivAddFriends, ivHead, ivHead1,
          ivHead2, ivHead3, ivQrcode, ivSearch, ivSetting, tvAddFriendNum, tvId, tvInviteCode,
          tvMineFriend, tvMineGroup, tvMineTeam, tvName, tvNewFriend, viewTop, viewTop1);
    }
    // Example: if iv_qrcode is absent, id holds that id. getResourceName returns a name of the
    // form package:id/iv_qrcode for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers receive either a
    // complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
