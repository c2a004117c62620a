/*
 * Binds the views of the activity_chat_message layout to typed final fields, so callers get each
 * child view without their own findViewById calls. The two inflate methods inflate the layout and
 * pass its root to bind. bind looks up every required child by id, and calls the private
 * constructor to store them only when all are found. A layout missing any of these ids makes bind
 * throw a NullPointerException naming the first id it could not find, so no half-filled binding is
 * returned. Once built, the binding only holds references and does not query the view tree again.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.daltavio.chat.module_base.view.AutoHidePanelRecyclerView;
import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.RelativeContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;

public final class ActivityChatMessageBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind stores this same
   * object here and in clLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself rather than a child: bind casts the root into this field instead of
   * searching for it, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final ConstraintLayout clVoiceRecording;

  @NonNull
  public final RelativeContentContainer contentView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final FrameLayout flExitLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivEmotion;

  @NonNull
  public final AppCompatImageView ivForwarding;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivTopMore;

  @NonNull
  public final AppCompatImageView ivVoice;

  @NonNull
  public final AppCompatImageView ivVoiceRecording;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LinearLayoutCompat llBottomOption;

  @NonNull
  public final LinearLayoutCompat llTitle;

  @NonNull
  public final PanelContainer panelContainer;

  @NonNull
  public final PanelView panelEmotion;

  @NonNull
  public final PanelView panelMore;

  @NonNull
  public final PanelSwitchLayout panelSwitchLayout;

  @NonNull
  public final AutoHidePanelRecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvMo;

  @NonNull
  public final AppCompatTextView tvRecordingTips;

  @NonNull
  public final AppCompatTextView tvSend;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitle1;

  @NonNull
  public final AppCompatTextView tvUnreadCountTitle;

  @NonNull
  public final AppCompatTextView tvVoice;

  /**
   * Held as a plain View, so bind accepts any view class found at view1.
   */
  @NonNull
  public final View view1;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the arguments
   * follow the order in which the fields are declared.
   */
  private ActivityChatMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLayout, @NonNull ConstraintLayout clVoiceRecording,
      @NonNull RelativeContentContainer contentView, @NonNull EditText etContent,
      @NonNull FrameLayout flExitLayout, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivEmotion,
      @NonNull AppCompatImageView ivForwarding, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivTopMore, @NonNull AppCompatImageView ivVoice,
      @NonNull AppCompatImageView ivVoiceRecording, @NonNull LinearLayoutCompat llBottom,
      @NonNull LinearLayoutCompat llBottomOption, @NonNull LinearLayoutCompat llTitle,
      @NonNull PanelContainer panelContainer, @NonNull PanelView panelEmotion,
      @NonNull PanelView panelMore, @NonNull PanelSwitchLayout panelSwitchLayout,
      @NonNull AutoHidePanelRecyclerView recyclerView, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvMo, @NonNull AppCompatTextView tvRecordingTips,
      @NonNull AppCompatTextView tvSend, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTitle1, @NonNull AppCompatTextView tvUnreadCountTitle,
      @NonNull AppCompatTextView tvVoice, @NonNull View view1) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.clVoiceRecording = clVoiceRecording;
    this.contentView = contentView;
    this.etContent = etContent;
    this.flExitLayout = flExitLayout;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivEmotion = ivEmotion;
    this.ivForwarding = ivForwarding;
    this.ivMore = ivMore;
    this.ivTopMore = ivTopMore;
    this.ivVoice = ivVoice;
    this.ivVoiceRecording = ivVoiceRecording;
    this.llBottom = llBottom;
    this.llBottomOption = llBottomOption;
    this.llTitle = llTitle;
    this.panelContainer = panelContainer;
    this.panelEmotion = panelEmotion;
    this.panelMore = panelMore;
    this.panelSwitchLayout = panelSwitchLayout;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvMo = tvMo;
    this.tvRecordingTips = tvRecordingTips;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvUnreadCountTitle = tvUnreadCountTitle;
    this.tvVoice = tvVoice;
    this.view1 = view1;
  }

  /**
   * Returns the view bind was given, narrowed from the View return type of the ViewBinding
   * interface to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout parameters are not resolved against any container and
   * the returned view is left detached.
   */
  @NonNull
  public static ActivityChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, because inflating with
    // attach set to true would return the parent instead of the layout root that bind needs. When
    // a parent is given, it still supplies the layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_chat_message, parent, false);
    // parent must be non-null when attachToParent is true, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below and skips the return;
    // the block itself always ends in a return, so the throw is reached only through a break.
    missingId: {
      // The root is the clLayout view, so it is cast rather than searched for, since
      // ViewBindings.findChildViewById only searches below the root. A root of another type fails
      // here with ClassCastException before any lookup runs.
      ConstraintLayout clLayout = (ConstraintLayout) rootView;

      // Lookups run in field order, so if both cl_voice_recording and tv_send are missing, the
      // error names cl_voice_recording because it is tried first.
      id = R.id.cl_voice_recording;
      ConstraintLayout clVoiceRecording = ViewBindings.findChildViewById(rootView, id);
      if (clVoiceRecording == null) {
        break missingId;
      }

      id = R.id.content_view;
      RelativeContentContainer contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.fl_exit_layout;
      FrameLayout flExitLayout = ViewBindings.findChildViewById(rootView, id);
      if (flExitLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_emotion;
      AppCompatImageView ivEmotion = ViewBindings.findChildViewById(rootView, id);
      if (ivEmotion == null) {
        break missingId;
      }

      id = R.id.iv_forwarding;
      AppCompatImageView ivForwarding = ViewBindings.findChildViewById(rootView, id);
      if (ivForwarding == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_top_more;
      AppCompatImageView ivTopMore = ViewBindings.findChildViewById(rootView, id);
      if (ivTopMore == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      AppCompatImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_voice_recording;
      AppCompatImageView ivVoiceRecording = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceRecording == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_bottom_option;
      LinearLayoutCompat llBottomOption = ViewBindings.findChildViewById(rootView, id);
      if (llBottomOption == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayoutCompat llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.panel_container;
      PanelContainer panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.panel_emotion;
      PanelView panelEmotion = ViewBindings.findChildViewById(rootView, id);
      if (panelEmotion == null) {
        break missingId;
      }

      id = R.id.panel_more;
      PanelView panelMore = ViewBindings.findChildViewById(rootView, id);
      if (panelMore == null) {
        break missingId;
      }

      id = R.id.panel_switch_layout;
      PanelSwitchLayout panelSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelSwitchLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // findChildViewById returns an unchecked generic result, so a view at R.id.recyclerView that
      // is not an AutoHidePanelRecyclerView fails at this assignment with ClassCastException
      // instead of being reported as missing.
      AutoHidePanelRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_mo;
      AppCompatTextView tvMo = ViewBindings.findChildViewById(rootView, id);
      if (tvMo == null) {
        break missingId;
      }

      id = R.id.tv_recording_tips;
      AppCompatTextView tvRecordingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingTips == null) {
        break missingId;
      }

      id = R.id.tv_send;
      AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      AppCompatTextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_unread_count_title;
      AppCompatTextView tvUnreadCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCountTitle == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      AppCompatTextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      id = R.id.view1;
      // Last of the 29 child lookups; reaching the constructor below means every one of them
      // returned non-null.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as clLayout.
      return new ActivityChatMessageBinding((ConstraintLayout) rootView, clLayout,
          clVoiceRecording, contentView, etContent, flExitLayout, ivBack, ivDelete, ivEmotion,
          ivForwarding, ivMore, ivTopMore, ivVoice, ivVoiceRecording, llBottom, llBottomOption,
          llTitle, panelContainer, panelEmotion, panelMore, panelSwitchLayout, recyclerView,
          tvCancel, tvMo, tvRecordingTips, tvSend, tvTitle, tvTitle1, tvUnreadCountTitle, tvVoice,
          view1);
    }
    // Reached only through a break, so id holds the id whose lookup returned null; getResourceName
    // expands it to the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A caller that went through inflate gets this exception after the view was already inflated,
    // and, when attachToParent was true, after it was already added to parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
