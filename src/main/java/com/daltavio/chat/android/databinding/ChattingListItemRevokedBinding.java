/*
 * Binds the chatting_list_item_revoked layout, which needs only two text views besides its
 * ConstraintLayout root. Both inflate methods end in bind, which throws a NullPointerException
 * naming the first of the two that is missing, and otherwise returns an immutable holder.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

/**
 * Instances come only from bind, through the private constructor.
 */
public final class ChattingListItemRevokedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView mvChatContent;

  @NonNull
  public final AppCompatTextView mvSendTime;

  private ChattingListItemRevokedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView mvChatContent, @NonNull AppCompatTextView mvSendTime) {
    this.rootView = rootView;
    this.mvChatContent = mvChatContent;
    this.mvSendTime = mvSendTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingListItemRevokedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingListItemRevokedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root; the optional attach
    // follows.
    View root = inflater.inflate(R.layout.chatting_list_item_revoked, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingListItemRevokedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so it names the missing view after a break.
    missingId: {
      id = R.id.mv_chat_content;
      AppCompatTextView mvChatContent = ViewBindings.findChildViewById(rootView, id);
      if (mvChatContent == null) {
        break missingId;
      }

      // Example: if mv_chat_content was found but mv_send_time is not, the break leaves id equal
      // to R.id.mv_send_time.
      id = R.id.mv_send_time;
      AppCompatTextView mvSendTime = ViewBindings.findChildViewById(rootView, id);
      if (mvSendTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ChattingListItemRevokedBinding((ConstraintLayout) rootView, mvChatContent,
          mvSendTime);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
