/*
 * Binds the chat list row, exposing its head and silence icons plus seven text views: title, title
 * flag, content, time, unread count, group notice and the ait marker. The inflate overloads create
 * the row from its layout and delegate to bind. bind resolves the children in a fixed order and
 * stops at the first absent one; otherwise it builds the holder. Callers read the public final
 * fields directly, and the holder keeps no other state.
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

public final class ItemChatListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root view: bind assigns the cast root here, so any change made through
   * clLayout also shows through getRoot().
   */
  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatImageView ivSilence;

  @NonNull
  public final AppCompatTextView tvAit;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvGroupNotice;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleLeftFlag;

  @NonNull
  public final AppCompatTextView tvUnreadCount;

  /**
   * All arguments are stored as given and nothing is checked here, because bind calls this only
   * after every lookup returned non-null.
   */
  private ItemChatListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLayout, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatImageView ivSilence, @NonNull AppCompatTextView tvAit,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvGroupNotice,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTitleLeftFlag, @NonNull AppCompatTextView tvUnreadCount) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.ivHead = ivHead;
    this.ivSilence = ivSilence;
    this.tvAit = tvAit;
    this.tvContent = tvContent;
    this.tvGroupNotice = tvGroupNotice;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTitleLeftFlag = tvTitleLeftFlag;
    this.tvUnreadCount = tvUnreadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params to the inflater. Adding the row to it
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatListBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The root itself serves as clLayout, so there is no lookup and no missing-view case for it.
      // The cast runs first, so a root of another type fails with ClassCastException before any
      // child is checked.
      ConstraintLayout clLayout = (ConstraintLayout) rootView;

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_silence;
      AppCompatImageView ivSilence = ViewBindings.findChildViewById(rootView, id);
      if (ivSilence == null) {
        break missingId;
      }

      id = R.id.tv_ait;
      AppCompatTextView tvAit = ViewBindings.findChildViewById(rootView, id);
      if (tvAit == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_group_notice;
      AppCompatTextView tvGroupNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNotice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_left_flag;
      AppCompatTextView tvTitleLeftFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeftFlag == null) {
        break missingId;
      }

      // Checked last, so a row missing both tv_time and tv_unread_count reports tv_time, because
      // the earlier break wins.
      id = R.id.tv_unread_count;
      AppCompatTextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView field, which therefore holds the same
      // reference as clLayout.
      return new ItemChatListBinding((ConstraintLayout) rootView, clLayout, ivHead, ivSilence,
          tvAit, tvContent, tvGroupNotice, tvTime, tvTitle, tvTitleLeftFlag, tvUnreadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
