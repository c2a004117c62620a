/*
 * Holds direct references to the twenty-five required views of the activity_group_info layout,
 * plus its root. Both inflate overloads build the view tree and pass its root to bind. bind finds
 * each child by id in the same order the constructor takes them. It constructs the object only
 * when every lookup succeeds. On the first failed lookup it stops and throws a
 * NullPointerException naming that id. One id, recyclerView, is taken from the base module's R
 * class rather than this package's. The layout's root must be a QMUIConstraintLayout because bind
 * casts it.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.daltavio.chat.module_base.view.SwitchButton;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityGroupInfoBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGroupNotice;

  @NonNull
  public final FrameLayout flLookAll;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Both switches are the base module's SwitchButton type, so the layout must use that class for
   * these ids.
   */
  @NonNull
  public final SwitchButton switchMessageNoDisturbing;

  @NonNull
  public final SwitchButton switchTopChat;

  @NonNull
  public final AppCompatTextView tvClearChatRecord;

  @NonNull
  public final AppCompatTextView tvDissolveGroup;

  @NonNull
  public final AppCompatTextView tvExitGroup;

  @NonNull
  public final AppCompatTextView tvFindChatRecord;

  @NonNull
  public final AppCompatTextView tvGroupName;

  @NonNull
  public final AppCompatTextView tvGroupNameTitle;

  @NonNull
  public final AppCompatTextView tvGroupNote;

  @NonNull
  public final AppCompatTextView tvGroupNoteTitle;

  @NonNull
  public final AppCompatTextView tvGroupNotice;

  @NonNull
  public final AppCompatTextView tvGroupNoticeTip;

  @NonNull
  public final AppCompatTextView tvGroupNoticeTitle;

  @NonNull
  public final AppCompatTextView tvGroupQrcode;

  @NonNull
  public final AppCompatTextView tvLookAll;

  @NonNull
  public final AppCompatTextView tvMessageNoDisturbing;

  @NonNull
  public final AppCompatTextView tvReport;

  @NonNull
  public final AppCompatTextView tvTopChat;

  @NonNull
  public final AppCompatTextView tvTransferGroupOwner;

  @NonNull
  public final AppCompatTextView tvUserNickname;

  @NonNull
  public final AppCompatTextView tvUserNicknameTitle;

  @NonNull
  public final View view1;

  /**
   * Parameters follow the lookup order in bind one for one. Adding a view means adding it in both
   * places in matching position. Private, so every instance comes from bind with non-null
   * arguments.
   */
  private ActivityGroupInfoBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull ConstraintLayout clGroupNotice, @NonNull FrameLayout flLookAll,
      @NonNull RecyclerView recyclerView, @NonNull SwitchButton switchMessageNoDisturbing,
      @NonNull SwitchButton switchTopChat, @NonNull AppCompatTextView tvClearChatRecord,
      @NonNull AppCompatTextView tvDissolveGroup, @NonNull AppCompatTextView tvExitGroup,
      @NonNull AppCompatTextView tvFindChatRecord, @NonNull AppCompatTextView tvGroupName,
      @NonNull AppCompatTextView tvGroupNameTitle, @NonNull AppCompatTextView tvGroupNote,
      @NonNull AppCompatTextView tvGroupNoteTitle, @NonNull AppCompatTextView tvGroupNotice,
      @NonNull AppCompatTextView tvGroupNoticeTip, @NonNull AppCompatTextView tvGroupNoticeTitle,
      @NonNull AppCompatTextView tvGroupQrcode, @NonNull AppCompatTextView tvLookAll,
      @NonNull AppCompatTextView tvMessageNoDisturbing, @NonNull AppCompatTextView tvReport,
      @NonNull AppCompatTextView tvTopChat, @NonNull AppCompatTextView tvTransferGroupOwner,
      @NonNull AppCompatTextView tvUserNickname, @NonNull AppCompatTextView tvUserNicknameTitle,
      @NonNull View view1) {
    this.rootView = rootView;
    this.clGroupNotice = clGroupNotice;
    this.flLookAll = flLookAll;
    this.recyclerView = recyclerView;
    this.switchMessageNoDisturbing = switchMessageNoDisturbing;
    this.switchTopChat = switchTopChat;
    this.tvClearChatRecord = tvClearChatRecord;
    this.tvDissolveGroup = tvDissolveGroup;
    this.tvExitGroup = tvExitGroup;
    this.tvFindChatRecord = tvFindChatRecord;
    this.tvGroupName = tvGroupName;
    this.tvGroupNameTitle = tvGroupNameTitle;
    this.tvGroupNote = tvGroupNote;
    this.tvGroupNoteTitle = tvGroupNoteTitle;
    this.tvGroupNotice = tvGroupNotice;
    this.tvGroupNoticeTip = tvGroupNoticeTip;
    this.tvGroupNoticeTitle = tvGroupNoticeTitle;
    this.tvGroupQrcode = tvGroupQrcode;
    this.tvLookAll = tvLookAll;
    this.tvMessageNoDisturbing = tvMessageNoDisturbing;
    this.tvReport = tvReport;
    this.tvTopChat = tvTopChat;
    this.tvTransferGroupOwner = tvTransferGroupOwner;
    this.tvUserNickname = tvUserNickname;
    this.tvUserNicknameTitle = tvUserNicknameTitle;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-derived layout parameters and attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's root instead of
    // parent. bind and its cast then work on the right view. Attaching is done separately just
    // below.
    View root = inflater.inflate(R.layout.activity_group_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks to the throw after this block, so only the first missing id in
    // this sequence is reported. If two are missing, the second shows up only after the first is
    // restored.
    missingId: {
      id = R.id.cl_group_notice;
      // Lookups search the root's children and their whole subtrees, excluding the root itself. A
      // view nested inside another bound container such as clGroupNotice is still found by its own
      // id. If an id occurs twice, the first match in that search is bound.
      ConstraintLayout clGroupNotice = ViewBindings.findChildViewById(rootView, id);
      if (clGroupNotice == null) {
        break missingId;
      }

      id = R.id.fl_look_all;
      FrameLayout flLookAll = ViewBindings.findChildViewById(rootView, id);
      if (flLookAll == null) {
        break missingId;
      }

      // This id is resolved from the base module's R class. The layout has to reference that same
      // id or this lookup returns null and bind throws.
      id = com.daltavio.chat.module_base.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.switch_message_no_disturbing;
      // findChildViewById returns the found view with the declared type inferred from the
      // assignment. A view of another class under this id fails with ClassCastException rather
      // than the missing-view exception.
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

      id = R.id.tv_dissolve_group;
      AppCompatTextView tvDissolveGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvDissolveGroup == null) {
        break missingId;
      }

      id = R.id.tv_exit_group;
      AppCompatTextView tvExitGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvExitGroup == null) {
        break missingId;
      }

      id = R.id.tv_find_chat_record;
      AppCompatTextView tvFindChatRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvFindChatRecord == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      AppCompatTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_group_name_title;
      AppCompatTextView tvGroupNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_note;
      AppCompatTextView tvGroupNote = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNote == null) {
        break missingId;
      }

      id = R.id.tv_group_note_title;
      AppCompatTextView tvGroupNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNoteTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_notice;
      AppCompatTextView tvGroupNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNotice == null) {
        break missingId;
      }

      id = R.id.tv_group_notice_tip;
      AppCompatTextView tvGroupNoticeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNoticeTip == null) {
        break missingId;
      }

      id = R.id.tv_group_notice_title;
      AppCompatTextView tvGroupNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNoticeTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_qrcode;
      AppCompatTextView tvGroupQrcode = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupQrcode == null) {
        break missingId;
      }

      id = R.id.tv_look_all;
      AppCompatTextView tvLookAll = ViewBindings.findChildViewById(rootView, id);
      if (tvLookAll == null) {
        break missingId;
      }

      id = R.id.tv_message_no_disturbing;
      AppCompatTextView tvMessageNoDisturbing = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageNoDisturbing == null) {
        break missingId;
      }

      id = R.id.tv_report;
      // tv_report is the twentieth of twenty-five lookups. If it is absent, nineteen views have
      // been found and discarded, and tv_top_chat through view1 are never searched.
      AppCompatTextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_top_chat;
      AppCompatTextView tvTopChat = ViewBindings.findChildViewById(rootView, id);
      if (tvTopChat == null) {
        break missingId;
      }

      id = R.id.tv_transfer_group_owner;
      AppCompatTextView tvTransferGroupOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferGroupOwner == null) {
        break missingId;
      }

      id = R.id.tv_user_nickname;
      AppCompatTextView tvUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNickname == null) {
        break missingId;
      }

      id = R.id.tv_user_nickname_title;
      AppCompatTextView tvUserNicknameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNicknameTitle == null) {
        break missingId;
      }

      id = R.id.view1;
      // view1 is the last lookup. Reaching it means the other twenty-four views were all found.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a QMUIConstraintLayout,
      // even after all twenty-five children were found.
      return new ActivityGroupInfoBinding((QMUIConstraintLayout) rootView, clGroupNotice, flLookAll,
          recyclerView, switchMessageNoDisturbing, switchTopChat, tvClearChatRecord,
          tvDissolveGroup, tvExitGroup, tvFindChatRecord, tvGroupName, tvGroupNameTitle,
          tvGroupNote, tvGroupNoteTitle, tvGroupNotice, tvGroupNoticeTip, tvGroupNoticeTitle,
          tvGroupQrcode, tvLookAll, tvMessageNoDisturbing, tvReport, tvTopChat,
          tvTransferGroupOwner, tvUserNickname, tvUserNicknameTitle, view1);
    }
    // Example: with tv_report missing, id still holds R.id.tv_report at the break. getResourceName
    // gives its package:type/entry name, so the message ends in id/tv_report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
