/*
 * Connects the friend-profile layout to typed references for its avatar, name, id, nickname, note,
 * blacklist tip, chat, voice and video entries, add button and background view. inflate builds the
 * view tree from the layout resource and hands its root to bind. bind looks up all eleven children
 * in a fixed order and stops at the first that is missing, throwing with that view's resource
 * name. When every lookup succeeds, it builds one instance whose public final fields keep those
 * views for its lifetime, with the root available through getRoot.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityFriendInfoBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btAdd;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatTextView tvBlackListTip;

  @NonNull
  public final AppCompatTextView tvChat;

  @NonNull
  public final AppCompatTextView tvId;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvSetNote;

  @NonNull
  public final AppCompatTextView tvVideo;

  @NonNull
  public final AppCompatTextView tvVoice;

  /**
   * Kept as a plain View, so any element type with the view_bg id satisfies the lookup.
   */
  @NonNull
  public final View viewBg;

  /**
   * Private and called from bind alone, after each of the eleven views has been checked for null,
   * so every field is non-null once an instance exists.
   */
  private ActivityFriendInfoBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull AppCompatButton btAdd, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatTextView tvBlackListTip, @NonNull AppCompatTextView tvChat,
      @NonNull AppCompatTextView tvId, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvSetNote,
      @NonNull AppCompatTextView tvVideo, @NonNull AppCompatTextView tvVoice,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.btAdd = btAdd;
    this.ivHead = ivHead;
    this.tvBlackListTip = tvBlackListTip;
    this.tvChat = tvChat;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvNickname = tvNickname;
    this.tvSetNote = tvSetNote;
    this.tvVideo = tvVideo;
    this.tvVoice = tvVoice;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root is created without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false regardless of attachToParent; when that flag is true, the root
    // is added to parent by hand, and parent must be non-null.
    View root = inflater.inflate(R.layout.activity_friend_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendInfoBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The eleven lookups run in field order, and each missing view breaks out at once, so later
    // views are not searched once one fails.
    missingId: {
      id = R.id.bt_add;
      AppCompatButton btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // Resource ids are matched by their exact name, including the mixed case in
      // tv_blackList_tip, so the layout must declare it spelled the same way.
      id = R.id.tv_blackList_tip;
      AppCompatTextView tvBlackListTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBlackListTip == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      AppCompatTextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_id;
      AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_set_note;
      AppCompatTextView tvSetNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSetNote == null) {
        break missingId;
      }

      id = R.id.tv_video;
      AppCompatTextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      AppCompatTextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor below means all eleven views were found.
      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast needs a QMUIConstraintLayout at the top of the layout; any other root type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityFriendInfoBinding((QMUIConstraintLayout) rootView, btAdd, ivHead,
          tvBlackListTip, tvChat, tvId, tvName, tvNickname, tvSetNote, tvVideo, tvVoice, viewBg);
    }
    // id was set just before the failed lookup, so this resolves the name of the first missing
    // view, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
