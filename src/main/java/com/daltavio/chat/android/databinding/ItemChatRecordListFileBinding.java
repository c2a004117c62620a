/*
 * Holds the views of a chat record row for a file entry. These are the file icon and size text, a
 * linear container, content text in a main layout, the send time, and the sender's head and name.
 * The inflate overloads create the row from its layout and pass it to bind. bind looks up eight
 * children in a fixed order and either returns the holder or throws, naming the first absent id.
 * The fields are final, so one instance stays tied to one row view.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

public final class ItemChatRecordListFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView evChatContentFileIconForFile;

  @NonNull
  public final AppCompatTextView evChatContentFileSizeForFile;

  /**
   * A LinearLayoutCompat: any type change to this view in the layout must be matched here, or bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat ll1;

  @NonNull
  public final AppCompatTextView mvChatContent;

  /**
   * The contact and image record rows use the same id name for this field, but each with its own
   * type; the image row uses a FrameLayout.
   */
  @NonNull
  public final ConstraintLayout mvChatContentMainLayout;

  @NonNull
  public final AppCompatTextView mvSendTime;

  @NonNull
  public final AppCompatImageView mvUserHead;

  @NonNull
  public final AppCompatTextView mvUserName;

  private ItemChatRecordListFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView evChatContentFileIconForFile,
      @NonNull AppCompatTextView evChatContentFileSizeForFile,
      @NonNull LinearLayoutCompat ll1, @NonNull AppCompatTextView mvChatContent,
      @NonNull ConstraintLayout mvChatContentMainLayout, @NonNull AppCompatTextView mvSendTime,
      @NonNull AppCompatImageView mvUserHead, @NonNull AppCompatTextView mvUserName) {
    this.rootView = rootView;
    this.evChatContentFileIconForFile = evChatContentFileIconForFile;
    this.evChatContentFileSizeForFile = evChatContentFileSizeForFile;
    this.ll1 = ll1;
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
  public static ItemChatRecordListFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attach, so no layout
    // params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRecordListFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_record_list_file, parent, false);
    if (attachToParent) {
      // Runs only when attaching is requested; parent must then be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRecordListFileBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Lookups follow field declaration order. For example, with the file icon present but ll_1
      // and mv_send_time absent, the exception names ll_1.
      id = R.id.ev_chat_content_file_icon_forFile;
      AppCompatImageView evChatContentFileIconForFile = ViewBindings.findChildViewById(rootView, id);
      if (evChatContentFileIconForFile == null) {
        break missingId;
      }

      id = R.id.ev_chat_content_file_size_forFile;
      AppCompatTextView evChatContentFileSizeForFile = ViewBindings.findChildViewById(rootView, id);
      if (evChatContentFileSizeForFile == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayoutCompat ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.mv_chat_content;
      AppCompatTextView mvChatContent = ViewBindings.findChildViewById(rootView, id);
      if (mvChatContent == null) {
        break missingId;
      }

      id = R.id.mv_chat_content_main_layout;
      ConstraintLayout mvChatContentMainLayout = ViewBindings.findChildViewById(rootView, id);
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

      // Built only when all eight lookups returned a view; the cast on rootView fails if the
      // layout root is not a ConstraintLayout.
      return new ItemChatRecordListFileBinding((ConstraintLayout) rootView,
          evChatContentFileIconForFile, evChatContentFileSizeForFile, ll1, mvChatContent,
          mvChatContentMainLayout, mvSendTime, mvUserHead, mvUserName);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
