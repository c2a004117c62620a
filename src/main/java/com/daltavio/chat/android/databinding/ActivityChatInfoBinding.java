/*
 * Binds the views of the activity_chat_info layout to typed final fields in the same way. inflate
 * inflates the layout, optionally adds it to a parent and passes the root to bind, and bind finds
 * all 11 child ids under the root before constructing the binding. If any id is absent, bind
 * throws, naming the first missing one in its lookup order. The root must be a
 * QMUIConstraintLayout, and getRoot returns it with that type.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.daltavio.chat.module_base.view.SwitchButton;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

/**
 * 聊天信息
 */
public final class ActivityChatInfoBinding implements ViewBinding {
  /**
   * This is the same object passed to bind, narrowed by a cast and reached only through getRoot.
   */
  @NonNull
  private final QMUIConstraintLayout rootView;

  /**
   * Required like every other field: a layout without iv_create_group makes bind throw.
   */
  @NonNull
  public final AppCompatImageView ivCreateGroup;

  /**
   * 头像
   */
  @NonNull
  public final AppCompatImageView ivHead;

  /**
   * 消息免打扰
   */
  @NonNull
  public final SwitchButton switchMessageNoDisturbing;

  /**
   * 聊天置顶
   */
  @NonNull
  public final SwitchButton switchTopChat;

  /**
   * 清除聊天记录
   */
  @NonNull
  public final AppCompatTextView tvClearChatRecord;

  /**
   * 查找聊天内容
   */
  @NonNull
  public final AppCompatTextView tvFindChatRecord;

  /**
   * 消息免打扰
   */
  @NonNull
  public final AppCompatTextView tvMessageNoDisturbing;

  /**
   * 聊天名称
   */
  @NonNull
  public final AppCompatTextView tvName;

  /**
   * 举报
   */
  @NonNull
  public final AppCompatTextView tvReport;

  /**
   * 置顶聊天
   */
  @NonNull
  public final AppCompatTextView tvTopChat;

  /**
   * Typed only as View, so any widget class under view_bg_user_info satisfies the lookup.
   */
  @NonNull
  public final View viewBgUserInfo;

  /**
   * Arguments are positional and several share a type, so swapped text views still compile but
   * bind the wrong widget. This order must match the call in bind.
   */
  private ActivityChatInfoBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull AppCompatImageView ivCreateGroup, @NonNull AppCompatImageView ivHead,
      @NonNull SwitchButton switchMessageNoDisturbing, @NonNull SwitchButton switchTopChat,
      @NonNull AppCompatTextView tvClearChatRecord, @NonNull AppCompatTextView tvFindChatRecord,
      @NonNull AppCompatTextView tvMessageNoDisturbing, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvReport, @NonNull AppCompatTextView tvTopChat,
      @NonNull View viewBgUserInfo) {
    this.rootView = rootView;
    this.ivCreateGroup = ivCreateGroup;
    this.ivHead = ivHead;
    this.switchMessageNoDisturbing = switchMessageNoDisturbing;
    this.switchTopChat = switchTopChat;
    this.tvClearChatRecord = tvClearChatRecord;
    this.tvFindChatRecord = tvFindChatRecord;
    this.tvMessageNoDisturbing = tvMessageNoDisturbing;
    this.tvName = tvName;
    this.tvReport = tvReport;
    this.tvTopChat = tvTopChat;
    this.viewBgUserInfo = viewBgUserInfo;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout_ attributes are not resolved against a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself, which bind needs.
    // addView below then attaches it, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere. If a view of the wrong class sits under an expected
   * id, bind throws ClassCastException at its assignment instead of the missing-view error.
   */
  @NonNull
  public static ActivityChatInfoBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // id is updated before each lookup, so a break leaves it on the id that failed. If both
      // iv_head and tv_report are absent, iv_head is reported because it is searched first.
      id = R.id.iv_create_group;
      AppCompatImageView ivCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateGroup == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.switch_message_no_disturbing;
      SwitchButton switchMessageNoDisturbing = ViewBindings.findChildViewById(rootView, id);
      if (switchMessageNoDisturbing == null) {
        break missingId;
      }

      id = R.id.switch_top_chat;
      SwitchButton switchTopChat = ViewBindings.findChildViewById(rootView, id);
      if (switchTopChat == null) {
        break missingId;
      }

      id = R.id.tv_clear_chat_record;
      AppCompatTextView tvClearChatRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvClearChatRecord == null) {
        break missingId;
      }

      id = R.id.tv_find_chat_record;
      AppCompatTextView tvFindChatRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvFindChatRecord == null) {
        break missingId;
      }

      id = R.id.tv_message_no_disturbing;
      AppCompatTextView tvMessageNoDisturbing = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageNoDisturbing == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_report;
      AppCompatTextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_top_chat;
      AppCompatTextView tvTopChat = ViewBindings.findChildViewById(rootView, id);
      if (tvTopChat == null) {
        break missingId;
      }

      id = R.id.view_bg_user_info;
      View viewBgUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewBgUserInfo == null) {
        break missingId;
      }

      // Reached only when all 11 lookups succeeded. The root cast comes last, so a root of another
      // class fails here with ClassCastException.
      return new ActivityChatInfoBinding((QMUIConstraintLayout) rootView, ivCreateGroup, ivHead,
          switchMessageNoDisturbing, switchTopChat, tvClearChatRecord, tvFindChatRecord,
          tvMessageNoDisturbing, tvName, tvReport, tvTopChat, viewBgUserInfo);
    }
    // Reached only by a break. The message carries the full package:type/entry name, for example
    // ending in :id/tv_name when tv_name is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
