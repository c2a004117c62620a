/*
 * Holds the views of a chat record row for a contact entry. These are the contact's head icon, an
 * extra image, content text inside a main layout, the send time, and the sender's head and name.
 * Both inflate overloads feed bind, which resolves seven children in declaration order and throws
 * on the first missing one. bind also accepts a row inflated elsewhere, and the resulting fields
 * are final and set once.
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

public final class ItemChatRecordListContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView evChatContentHeadIconForContact;

  @NonNull
  public final AppCompatImageView iv1;

  @NonNull
  public final AppCompatTextView mvChatContent;

  /**
   * A nested ConstraintLayout found by id, separate from the root returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout mvChatContentMainLayout;

  @NonNull
  public final AppCompatTextView mvSendTime;

  @NonNull
  public final AppCompatImageView mvUserHead;

  @NonNull
  public final AppCompatTextView mvUserName;

  private ItemChatRecordListContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView evChatContentHeadIconForContact,
      @NonNull AppCompatImageView iv1, @NonNull AppCompatTextView mvChatContent,
      @NonNull ConstraintLayout mvChatContentMainLayout, @NonNull AppCompatTextView mvSendTime,
      @NonNull AppCompatImageView mvUserHead, @NonNull AppCompatTextView mvUserName) {
    this.rootView = rootView;
    this.evChatContentHeadIconForContact = evChatContentHeadIconForContact;
    this.iv1 = iv1;
    this.mvChatContent = mvChatContent;
    this.mvChatContentMainLayout = mvChatContentMainLayout;
    this.mvSendTime = mvSendTime;
    this.mvUserHead = mvUserHead;
    this.mvUserName = mvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root captured in bind, which is the same view passed to bind or inflated for
    // this holder.
    return rootView;
  }

  @NonNull
  public static ItemChatRecordListContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until one adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRecordListContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false keeps the parent's layout params available and
    // leaves attaching to the explicit branch below.
    View root = inflater.inflate(R.layout.item_chat_record_list_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRecordListContactBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this order, so if several children are absent, the first one here is the
      // one named in the exception.
      id = R.id.ev_chat_content_head_icon_forContact;
      AppCompatImageView evChatContentHeadIconForContact = ViewBindings.findChildViewById(rootView, id);
      if (evChatContentHeadIconForContact == null) {
        break missingId;
      }

      id = R.id.iv_1;
      AppCompatImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.mv_chat_content;
      AppCompatTextView mvChatContent = ViewBindings.findChildViewById(rootView, id);
      if (mvChatContent == null) {
        break missingId;
      }

      id = R.id.mv_chat_content_main_layout;
      // findChildViewById returns the view typed to the declared variable. A view with this id
      // that is not a ConstraintLayout therefore causes a ClassCastException rather than the
      // missing-view error.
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

      // Reached only after all seven lookups succeed; the root cast throws if the layout root is
      // not a ConstraintLayout.
      return new ItemChatRecordListContactBinding((ConstraintLayout) rootView,
          evChatContentHeadIconForContact, iv1, mvChatContent, mvChatContentMainLayout, mvSendTime,
          mvUserHead, mvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
