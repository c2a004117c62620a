/*
 * Gives typed, one-time-resolved access to the chatting_list_item_right_contact row: its
 * ConstraintLayout root plus ten child views. Construction always goes through bind. Either
 * inflate inflates the layout and forwards the new root, or a caller passes an existing row view
 * to bind directly. bind looks up each child by id in a fixed order and only builds the instance
 * once all ten are found. A missing child ends in an exception that names it, so a binding never
 * holds a null view. The references are final, so a new binding is needed for each separately
 * inflated row.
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

public final class ChattingListItemRightContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView evChatContentHeadIconForContact;

  @NonNull
  public final AppCompatImageView ivChoose;

  @NonNull
  public final AppCompatTextView mvChatContent;

  /**
   * A ConstraintLayout here, unlike the call row, where the same id is a FrameLayout; casting it
   * to another class in shared code would fail for one of the row types.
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
  public final AppCompatTextView tv1;

  @NonNull
  public final View viewMultiSelect;

  /**
   * Private so that the all-found check in bind cannot be bypassed.
   */
  private ChattingListItemRightContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView evChatContentHeadIconForContact,
      @NonNull AppCompatImageView ivChoose, @NonNull AppCompatTextView mvChatContent,
      @NonNull ConstraintLayout mvChatContentMainLayout,
      @NonNull AppCompatImageView mvChatSendFailure, @NonNull AppCompatTextView mvSendTime,
      @NonNull AppCompatImageView mvUserHead, @NonNull AppCompatTextView mvUserName,
      @NonNull AppCompatTextView tv1, @NonNull View viewMultiSelect) {
    this.rootView = rootView;
    this.evChatContentHeadIconForContact = evChatContentHeadIconForContact;
    this.ivChoose = ivChoose;
    this.mvChatContent = mvChatContent;
    this.mvChatContentMainLayout = mvChatContentMainLayout;
    this.mvChatSendFailure = mvChatSendFailure;
    this.mvSendTime = mvSendTime;
    this.mvUserHead = mvUserHead;
    this.mvUserName = mvUserName;
    this.tv1 = tv1;
    this.viewMultiSelect = viewMultiSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed ConstraintLayout because bind casts the root to that class before storing it.
    return rootView;
  }

  @NonNull
  public static ChattingListItemRightContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingListItemRightContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value equal to the inflated root rather than parent, which
    // is what bind must receive. parent, when given, is still used for layout params.
    View root = inflater.inflate(R.layout.chatting_list_item_right_contact, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingListItemRightContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below with id still
    // set to the failed id. A successful run returns from inside the block and never reaches that
    // path.
    missingId: {
      id = R.id.ev_chat_content_head_icon_forContact;
      // Cast to AppCompatImageView on assignment; a view of another class at this id throws
      // ClassCastException, while an absent one gives null and triggers the break.
      AppCompatImageView evChatContentHeadIconForContact = ViewBindings.findChildViewById(rootView, id);
      if (evChatContentHeadIconForContact == null) {
        break missingId;
      }

      id = R.id.iv_choose;
      AppCompatImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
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

      id = R.id.tv_1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.view_multi_select;
      View viewMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiSelect == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast requires the bound view to be a
      // ConstraintLayout.
      return new ChattingListItemRightContactBinding((ConstraintLayout) rootView,
          evChatContentHeadIconForContact, ivChoose, mvChatContent, mvChatContentMainLayout,
          mvChatSendFailure, mvSendTime, mvUserHead, mvUserName, tv1, viewMultiSelect);
    }
    // Turns the numeric id into its resource name. For example, a row lacking tv_1 yields a
    // message ending in id/tv_1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
