/*
 * Binds the chatting_list_item_right_file row layout to eleven typed child-view fields plus its
 * ConstraintLayout root. Both inflate overloads inflate the layout and then call bind. bind can
 * also wrap a row view that already exists. bind queries each id below the root in declaration
 * order. It passes the found views to the private constructor only when every query succeeded.
 * Otherwise it throws, reporting the first id it failed to find. Because the fields are final, a
 * binding reflects exactly the view tree given to bind.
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

public final class ChattingListItemRightFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView evChatContentFileIconForFile;

  @NonNull
  public final AppCompatTextView evChatContentFileSizeForFile;

  @NonNull
  public final AppCompatImageView ivChoose;

  /**
   * A LinearLayoutCompat container is looked up like any leaf view. If the layout nests other
   * bound views inside it, they are still found, because the lookups search the whole tree below
   * the root, not just its direct children.
   */
  @NonNull
  public final LinearLayoutCompat ll1;

  @NonNull
  public final AppCompatTextView mvChatContent;

  /**
   * ConstraintLayout in this row, whereas the call row declares this same id as a FrameLayout.
   */
  @NonNull
  public final ConstraintLayout mvChatContentMainLayout;

  @NonNull
  public final AppCompatImageView mvChatSendFailure;

  @NonNull
  public final AppCompatTextView mvSendTime;

  @NonNull
  public final AppCompatImageView mvUserHead;

  @NonNull
  public final AppCompatTextView mvUserName;

  @NonNull
  public final View viewMultiSelect;

  /**
   * Receives views already checked non-null by bind; nothing else can call it.
   */
  private ChattingListItemRightFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView evChatContentFileIconForFile,
      @NonNull AppCompatTextView evChatContentFileSizeForFile, @NonNull AppCompatImageView ivChoose,
      @NonNull LinearLayoutCompat ll1, @NonNull AppCompatTextView mvChatContent,
      @NonNull ConstraintLayout mvChatContentMainLayout,
      @NonNull AppCompatImageView mvChatSendFailure, @NonNull AppCompatTextView mvSendTime,
      @NonNull AppCompatImageView mvUserHead, @NonNull AppCompatTextView mvUserName,
      @NonNull View viewMultiSelect) {
    this.rootView = rootView;
    this.evChatContentFileIconForFile = evChatContentFileIconForFile;
    this.evChatContentFileSizeForFile = evChatContentFileSizeForFile;
    this.ivChoose = ivChoose;
    this.ll1 = ll1;
    this.mvChatContent = mvChatContent;
    this.mvChatContentMainLayout = mvChatContentMainLayout;
    this.mvChatSendFailure = mvChatSendFailure;
    this.mvSendTime = mvSendTime;
    this.mvUserHead = mvUserHead;
    this.mvUserName = mvUserName;
    this.viewMultiSelect = viewMultiSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ChattingListItemRightFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the returned root is detached and
    // has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingListItemRightFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is independent of attachToParent. It makes inflate return the row root rather
    // than parent, which bind requires. Attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.chatting_list_item_right_file, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingListItemRightFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so at a break it names the first id not found in this
    // order: file icon, file size, choose, ll_1, content, main layout, send failure, send time,
    // user head, user name, multi-select. Views later in that order are never queried.
    missingId: {
      id = R.id.ev_chat_content_file_icon_forFile;
      // A null result means no view with this id under rootView. A view of a different class
      // throws ClassCastException on this assignment instead.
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

      id = R.id.mv_chat_send_failure;
      AppCompatImageView mvChatSendFailure = ViewBindings.findChildViewById(rootView, id);
      if (mvChatSendFailure == null) {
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

      // All eleven lookups succeeded if execution gets here. The root cast throws
      // ClassCastException unless rootView is a ConstraintLayout.
      return new ChattingListItemRightFileBinding((ConstraintLayout) rootView,
          evChatContentFileIconForFile, evChatContentFileSizeForFile, ivChoose, ll1, mvChatContent,
          mvChatContentMainLayout, mvChatSendFailure, mvSendTime, mvUserHead, mvUserName,
          viewMultiSelect);
    }
    // Example: if the row lacks ll_1 but has the two file views and iv_choose, the first three
    // lookups pass and the fourth breaks. id then holds R.id.ll_1, and the message reports its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
