/*
 * Binds the location chat-record item layout's views to typed fields, so callers can reach them
 * without repeated id lookups. Both inflate overloads create the layout and pass its root to bind.
 * bind finds seven required child views in a fixed order and hands them, with the root, to the
 * private constructor. Every field is final, so an instance stays tied to the one view tree it was
 * built from. If the layout lacks any of the ids, bind throws before any instance exists.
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

public final class ItemChatRecordListLocationBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to this type, so the layout's top element must be a
   * ConstraintLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView evChatContentDescForLocation;

  @NonNull
  public final AppCompatImageView iv1;

  @NonNull
  public final AppCompatTextView mvChatContent;

  /**
   * Here this container is a ConstraintLayout, while the text and video item bindings declare it
   * as a FrameLayout. The element with this id in this layout must match that type.
   */
  @NonNull
  public final ConstraintLayout mvChatContentMainLayout;

  @NonNull
  public final AppCompatTextView mvSendTime;

  @NonNull
  public final AppCompatImageView mvUserHead;

  @NonNull
  public final AppCompatTextView mvUserName;

  /**
   * The constructor is private, so instances come only from bind, after each reference has passed
   * its null check.
   */
  private ItemChatRecordListLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView evChatContentDescForLocation, @NonNull AppCompatImageView iv1,
      @NonNull AppCompatTextView mvChatContent,
      @NonNull ConstraintLayout mvChatContentMainLayout, @NonNull AppCompatTextView mvSendTime,
      @NonNull AppCompatImageView mvUserHead, @NonNull AppCompatTextView mvUserName) {
    this.rootView = rootView;
    this.evChatContentDescForLocation = evChatContentDescForLocation;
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
    return rootView;
  }

  @NonNull
  public static ItemChatRecordListLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so the caller must place
    // the view in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRecordListLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false still lets the inflater derive layout params from
    // the parent. Adding the view is left to the next step, so it happens only when asked.
    View root = inflater.inflate(R.layout.item_chat_record_list_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRecordListLocationBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id in "id".
    int id;
    // Lookups run top to bottom, so when several views are missing, only the first one in this
    // order is reported.
    missingId: {
      id = R.id.ev_chat_content_desc_forLocation;
      // The result is cast to the declared type on assignment. A view of another type under this
      // id therefore fails here with a ClassCastException, not at the null check.
      AppCompatTextView evChatContentDescForLocation = ViewBindings.findChildViewById(rootView, id);
      if (evChatContentDescForLocation == null) {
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

      // Reached only when all seven lookups found a view.
      return new ItemChatRecordListLocationBinding((ConstraintLayout) rootView,
          evChatContentDescForLocation, iv1, mvChatContent, mvChatContentMainLayout, mvSendTime,
          mvUserHead, mvUserName);
    }
    // Turns the numeric id into its package:type/entry name, so a missing mv_send_time is reported
    // by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
