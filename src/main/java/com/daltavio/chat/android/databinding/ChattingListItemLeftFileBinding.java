/*
 * Holds references to the root and ten child views of the chatting_list_item_left_file layout, so
 * a caller can reach them without repeated lookups. Both inflate overloads inflate that layout and
 * hand the result to bind, and bind also accepts a view inflated elsewhere. bind looks up every
 * required child by id in a fixed order and creates the object only when all of them exist;
 * otherwise it throws. All fields are final and set once in the private constructor.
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

public final class ChattingListItemLeftFileBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, whose return type is narrowed from View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView evChatContentFileIconForFile;

  @NonNull
  public final AppCompatTextView evChatContentFileSizeForFile;

  @NonNull
  public final AppCompatImageView ivChoose;

  @NonNull
  public final LinearLayoutCompat ll1;

  @NonNull
  public final AppCompatTextView mvChatContent;

  @NonNull
  public final ConstraintLayout mvChatContentMainLayout;

  @NonNull
  public final AppCompatTextView mvSendTime;

  @NonNull
  public final AppCompatImageView mvUserHead;

  @NonNull
  public final AppCompatTextView mvUserName;

  @NonNull
  public final View viewMultiSelect;

  private ChattingListItemLeftFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView evChatContentFileIconForFile,
      @NonNull AppCompatTextView evChatContentFileSizeForFile, @NonNull AppCompatImageView ivChoose,
      @NonNull LinearLayoutCompat ll1, @NonNull AppCompatTextView mvChatContent,
      @NonNull ConstraintLayout mvChatContentMainLayout, @NonNull AppCompatTextView mvSendTime,
      @NonNull AppCompatImageView mvUserHead, @NonNull AppCompatTextView mvUserName,
      @NonNull View viewMultiSelect) {
    this.rootView = rootView;
    this.evChatContentFileIconForFile = evChatContentFileIconForFile;
    this.evChatContentFileSizeForFile = evChatContentFileSizeForFile;
    this.ivChoose = ivChoose;
    this.ll1 = ll1;
    this.mvChatContent = mvChatContent;
    this.mvChatContentMainLayout = mvChatContentMainLayout;
    this.mvSendTime = mvSendTime;
    this.mvUserHead = mvUserHead;
    this.mvUserName = mvUserName;
    this.viewMultiSelect = viewMultiSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingListItemLeftFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to build layout params
    // from until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingListItemLeftFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build suitable layout params for the root.
    // Attaching is done separately below, so the method returns the item view rather than the
    // parent, which inflating with attachment on would return.
    View root = inflater.inflate(R.layout.chatting_list_item_left_file, parent, false);
    if (attachToParent) {
      // Dereferences parent, so a true flag needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingListItemLeftFileBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being tried, so a break leaves it naming the first missing child. If
    // both iv_choose and mv_user_name are absent, for example, only iv_choose is reported, because
    // it is checked first.
    missingId: {
      id = R.id.ev_chat_content_file_icon_forFile;
      // The match is cast to the declared type, so a view of another class under this id fails
      // with ClassCastException instead of the missing-view error.
      AppCompatImageView evChatContentFileIconForFile = ViewBindings.findChildViewById(rootView, id);
      if (evChatContentFileIconForFile == null) {
        break missingId;
      }

      id = R.id.ev_chat_content_file_size_forFile;
      AppCompatTextView evChatContentFileSizeForFile = ViewBindings.findChildViewById(rootView, id);
      if (evChatContentFileSizeForFile == null) {
        break missingId;
      }

      id = R.id.iv_choose;
      AppCompatImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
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

      id = R.id.view_multi_select;
      View viewMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiSelect == null) {
        break missingId;
      }

      // Assumes the layout's root element is a ConstraintLayout; another root type fails here with
      // ClassCastException.
      return new ChattingListItemLeftFileBinding((ConstraintLayout) rootView,
          evChatContentFileIconForFile, evChatContentFileSizeForFile, ivChoose, ll1, mvChatContent,
          mvChatContentMainLayout, mvSendTime, mvUserHead, mvUserName, viewMultiSelect);
    }
    // Runs only after a break and turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
