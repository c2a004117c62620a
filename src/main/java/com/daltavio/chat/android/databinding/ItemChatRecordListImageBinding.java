/*
 * Holds the views of a chat record row for an image entry: the image inside a framing container,
 * the send time, and the sender's head and name. The inflate overloads build the row from its
 * layout and hand it to bind. bind checks five children in order and throws, naming the first
 * missing one. bind also works on a row inflated elsewhere.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

public final class ItemChatRecordListImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An image view here, while the contact and file record rows bind the same id name to a text
   * view, so code shared across row types cannot treat this field the same way.
   */
  @NonNull
  public final AppCompatImageView mvChatContent;

  /**
   * A FrameLayout, whereas the other record rows use a ConstraintLayout under this name.
   */
  @NonNull
  public final FrameLayout mvChatContentMainLayout;

  @NonNull
  public final AppCompatTextView mvSendTime;

  @NonNull
  public final AppCompatImageView mvUserHead;

  @NonNull
  public final AppCompatTextView mvUserName;

  private ItemChatRecordListImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView mvChatContent,
      @NonNull FrameLayout mvChatContentMainLayout, @NonNull AppCompatTextView mvSendTime,
      @NonNull AppCompatImageView mvUserHead, @NonNull AppCompatTextView mvUserName) {
    this.rootView = rootView;
    this.mvChatContent = mvChatContent;
    this.mvChatContentMainLayout = mvChatContentMainLayout;
    this.mvSendTime = mvSendTime;
    this.mvUserHead = mvUserHead;
    this.mvUserName = mvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRecordListImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRecordListImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation. Attaching is done by the addView
    // branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_record_list_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRecordListImageBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Checked first, so if this image is absent the exception names mv_chat_content even when
      // later children are missing too.
      id = R.id.mv_chat_content;
      AppCompatImageView mvChatContent = ViewBindings.findChildViewById(rootView, id);
      if (mvChatContent == null) {
        break missingId;
      }

      id = R.id.mv_chat_content_main_layout;
      FrameLayout mvChatContentMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mvChatContentMainLayout == null) {
        break missingId;
      }

      id = R.id.mv_send_time;
      AppCompatTextView mvSendTime = ViewBindings.findChildViewById(rootView, id);
      if (mvSendTime == null) {
        break missingId;
      }

      id = R.id.mv_user_head;
      AppCompatImageView mvUserHead = ViewBindings.findChildViewById(rootView, id);
      if (mvUserHead == null) {
        break missingId;
      }

      id = R.id.mv_user_name;
      AppCompatTextView mvUserName = ViewBindings.findChildViewById(rootView, id);
      if (mvUserName == null) {
        break missingId;
      }

      // Reached once all five lookups succeed; the root cast throws if the layout root is not a
      // ConstraintLayout.
      return new ItemChatRecordListImageBinding((ConstraintLayout) rootView, mvChatContent,
          mvChatContentMainLayout, mvSendTime, mvUserHead, mvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
