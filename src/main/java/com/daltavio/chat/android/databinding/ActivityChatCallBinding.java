/*
 * Binds the views of the activity_chat_call layout to typed final fields so callers reach each
 * widget without their own lookups. Either inflate overload inflates the layout, optionally adds
 * it to a parent, and hands the root to bind. bind can also be called directly on a root inflated
 * elsewhere. bind resolves all 39 child ids under the root in a fixed order and constructs the
 * binding only if every one is found; otherwise it throws, naming the first id that was absent.
 * The root must be a QMUIConstraintLayout, and getRoot returns it with that type.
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
import com.qiniu.droid.rtc.QNSurfaceView;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

/**
 * An instance can only come from bind through the private constructor, so holding one means every
 * public field refers to a view that was found under the root it was built from.
 */
public final class ActivityChatCallBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, narrowed by a cast, and it is reached only
   * through getRoot.
   */
  @NonNull
  private final QMUIConstraintLayout rootView;

  /**
   * bind enforces each field's declared type when it looks the view up. findChildViewById returns
   * a generic type, so if the layout puts a different view class under the id, bind throws
   * ClassCastException at the assignment rather than breaking out with the missing-view message.
   */
  @NonNull
  public final ConstraintLayout clAnswer;

  @NonNull
  public final ConstraintLayout clCall;

  @NonNull
  public final ConstraintLayout clControl;

  @NonNull
  public final ConstraintLayout clVoice;

  @NonNull
  public final AppCompatImageView ivAnswerVoice;

  @NonNull
  public final AppCompatImageView ivCamera;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final AppCompatImageView ivCancelVoice;

  @NonNull
  public final AppCompatImageView ivFlip;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatImageView ivMicrophone;

  @NonNull
  public final AppCompatImageView ivMicrophoneVoice;

  @NonNull
  public final AppCompatImageView ivRefuse;

  @NonNull
  public final AppCompatImageView ivRefuseVoice;

  @NonNull
  public final AppCompatImageView ivSpeaker;

  @NonNull
  public final AppCompatImageView ivSpeakerVoice;

  @NonNull
  public final AppCompatImageView ivVideoAnswer;

  @NonNull
  public final AppCompatImageView ivVoiceAnswer;

  /**
   * Declared as QNSurfaceView, so the layout must place that class or a subclass under
   * local_surface_view for bind to succeed.
   */
  @NonNull
  public final QNSurfaceView localSurfaceView;

  @NonNull
  public final QNSurfaceView remoteSurfaceView;

  @NonNull
  public final AppCompatTextView tvAnswerVoice;

  @NonNull
  public final AppCompatTextView tvCamera;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvCancelVoice;

  @NonNull
  public final AppCompatTextView tvFlip;

  @NonNull
  public final AppCompatTextView tvMicrophone;

  @NonNull
  public final AppCompatTextView tvMicrophoneVoice;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRefuse;

  @NonNull
  public final AppCompatTextView tvRefuseVoice;

  @NonNull
  public final AppCompatTextView tvSpeaker;

  @NonNull
  public final AppCompatTextView tvSpeakerVoice;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvVideoAnswer;

  @NonNull
  public final AppCompatTextView tvVoiceAnswer;

  /**
   * Typed only as View, so whatever widget class sits under view1 satisfies the lookup; the same
   * holds for viewBottom.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View viewBottom;

  /**
   * Arguments are positional and many share a type, so swapping two of them still compiles but
   * silently binds the wrong widget. This order must match the argument list in bind.
   */
  private ActivityChatCallBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull ConstraintLayout clAnswer, @NonNull ConstraintLayout clCall,
      @NonNull ConstraintLayout clControl, @NonNull ConstraintLayout clVoice,
      @NonNull AppCompatImageView ivAnswerVoice, @NonNull AppCompatImageView ivCamera,
      @NonNull AppCompatImageView ivCancel, @NonNull AppCompatImageView ivCancelVoice,
      @NonNull AppCompatImageView ivFlip, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatImageView ivMicrophone, @NonNull AppCompatImageView ivMicrophoneVoice,
      @NonNull AppCompatImageView ivRefuse, @NonNull AppCompatImageView ivRefuseVoice,
      @NonNull AppCompatImageView ivSpeaker, @NonNull AppCompatImageView ivSpeakerVoice,
      @NonNull AppCompatImageView ivVideoAnswer, @NonNull AppCompatImageView ivVoiceAnswer,
      @NonNull QNSurfaceView localSurfaceView, @NonNull QNSurfaceView remoteSurfaceView,
      @NonNull AppCompatTextView tvAnswerVoice, @NonNull AppCompatTextView tvCamera,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvCancelVoice,
      @NonNull AppCompatTextView tvFlip, @NonNull AppCompatTextView tvMicrophone,
      @NonNull AppCompatTextView tvMicrophoneVoice, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvRefuse, @NonNull AppCompatTextView tvRefuseVoice,
      @NonNull AppCompatTextView tvSpeaker, @NonNull AppCompatTextView tvSpeakerVoice,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTip,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvVideoAnswer,
      @NonNull AppCompatTextView tvVoiceAnswer, @NonNull View view1, @NonNull View viewBottom) {
    // Only references are stored, so the binding keeps these views reachable for as long as it is
    // held.
    this.rootView = rootView;
    this.clAnswer = clAnswer;
    this.clCall = clCall;
    this.clControl = clControl;
    this.clVoice = clVoice;
    this.ivAnswerVoice = ivAnswerVoice;
    this.ivCamera = ivCamera;
    this.ivCancel = ivCancel;
    this.ivCancelVoice = ivCancelVoice;
    this.ivFlip = ivFlip;
    this.ivHead = ivHead;
    this.ivMicrophone = ivMicrophone;
    this.ivMicrophoneVoice = ivMicrophoneVoice;
    this.ivRefuse = ivRefuse;
    this.ivRefuseVoice = ivRefuseVoice;
    this.ivSpeaker = ivSpeaker;
    this.ivSpeakerVoice = ivSpeakerVoice;
    this.ivVideoAnswer = ivVideoAnswer;
    this.ivVoiceAnswer = ivVoiceAnswer;
    this.localSurfaceView = localSurfaceView;
    this.remoteSurfaceView = remoteSurfaceView;
    this.tvAnswerVoice = tvAnswerVoice;
    this.tvCamera = tvCamera;
    this.tvCancel = tvCancel;
    this.tvCancelVoice = tvCancelVoice;
    this.tvFlip = tvFlip;
    this.tvMicrophone = tvMicrophone;
    this.tvMicrophoneVoice = tvMicrophoneVoice;
    this.tvName = tvName;
    this.tvRefuse = tvRefuse;
    this.tvRefuseVoice = tvRefuseVoice;
    this.tvSpeaker = tvSpeaker;
    this.tvSpeakerVoice = tvSpeakerVoice;
    this.tvTime = tvTime;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvVideoAnswer = tvVideoAnswer;
    this.tvVoiceAnswer = tvVoiceAnswer;
    this.view1 = view1;
    this.viewBottom = viewBottom;
  }

  /**
   * Returns the root typed as QMUIConstraintLayout instead of plain View, so callers can use its
   * own methods without a cast.
   */
  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    // Never null, because rootView is set once in the constructor from the cast root.
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout_ attributes from the
   * XML are not resolved against a container, and nothing is attached.
   */
  @NonNull
  public static ActivityChatCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so parent only supplies layout params and the
    // single addView below does the attaching. Passing true would make inflate return the parent
    // instead of the layout root, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.activity_chat_call, parent, false);
    // Precondition: attachToParent true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding's root is the freshly inflated view, not parent, even when it was
    // attached.
    return bind(root);
  }

  /**
   * Works on any already-inflated root, not only one from inflate. ViewBindings.findChildViewById
   * searches that root's descendants and yields null when no view carries the id.
   */
  @NonNull
  public static ActivityChatCallBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // The labeled block acts as a forward jump: a break skips construction and lands on the throw,
    // which is the only code after the block.
    missingId: {
      // id is reassigned before every lookup, so at a break it always holds the one that just
      // failed. Lookups run in this alphabetical order, which decides what is reported when
      // several views are missing. For example, with both iv_flip and tv_tip absent, the message
      // names iv_flip.
      id = R.id.cl_answer;
      // First lookup; if cl_answer is absent, nothing else is searched and the error names it.
      ConstraintLayout clAnswer = ViewBindings.findChildViewById(rootView, id);
      if (clAnswer == null) {
        break missingId;
      }

      id = R.id.cl_call;
      ConstraintLayout clCall = ViewBindings.findChildViewById(rootView, id);
      if (clCall == null) {
        break missingId;
      }

      id = R.id.cl_control;
      ConstraintLayout clControl = ViewBindings.findChildViewById(rootView, id);
      if (clControl == null) {
        break missingId;
      }

      id = R.id.cl_voice;
      ConstraintLayout clVoice = ViewBindings.findChildViewById(rootView, id);
      if (clVoice == null) {
        break missingId;
      }

      id = R.id.iv_answer_voice;
      AppCompatImageView ivAnswerVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerVoice == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      AppCompatImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_cancel_voice;
      AppCompatImageView ivCancelVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelVoice == null) {
        break missingId;
      }

      id = R.id.iv_flip;
      AppCompatImageView ivFlip = ViewBindings.findChildViewById(rootView, id);
      if (ivFlip == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_microphone;
      AppCompatImageView ivMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (ivMicrophone == null) {
        break missingId;
      }

      id = R.id.iv_microphone_voice;
      AppCompatImageView ivMicrophoneVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivMicrophoneVoice == null) {
        break missingId;
      }

      id = R.id.iv_refuse;
      AppCompatImageView ivRefuse = ViewBindings.findChildViewById(rootView, id);
      if (ivRefuse == null) {
        break missingId;
      }

      id = R.id.iv_refuse_voice;
      AppCompatImageView ivRefuseVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivRefuseVoice == null) {
        break missingId;
      }

      id = R.id.iv_speaker;
      AppCompatImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.iv_speaker_voice;
      AppCompatImageView ivSpeakerVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakerVoice == null) {
        break missingId;
      }

      id = R.id.iv_video_answer;
      AppCompatImageView ivVideoAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoAnswer == null) {
        break missingId;
      }

      id = R.id.iv_voice_answer;
      AppCompatImageView ivVoiceAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceAnswer == null) {
        break missingId;
      }

      id = R.id.local_surface_view;
      QNSurfaceView localSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (localSurfaceView == null) {
        break missingId;
      }

      id = R.id.remote_surface_view;
      QNSurfaceView remoteSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (remoteSurfaceView == null) {
        break missingId;
      }

      id = R.id.tv_answer_voice;
      AppCompatTextView tvAnswerVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerVoice == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      AppCompatTextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_cancel_voice;
      AppCompatTextView tvCancelVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelVoice == null) {
        break missingId;
      }

      id = R.id.tv_flip;
      AppCompatTextView tvFlip = ViewBindings.findChildViewById(rootView, id);
      if (tvFlip == null) {
        break missingId;
      }

      id = R.id.tv_microphone;
      AppCompatTextView tvMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (tvMicrophone == null) {
        break missingId;
      }

      id = R.id.tv_microphone_voice;
      AppCompatTextView tvMicrophoneVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvMicrophoneVoice == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      AppCompatTextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      id = R.id.tv_refuse_voice;
      AppCompatTextView tvRefuseVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuseVoice == null) {
        break missingId;
      }

      id = R.id.tv_speaker;
      AppCompatTextView tvSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_speaker_voice;
      AppCompatTextView tvSpeakerVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakerVoice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_answer;
      AppCompatTextView tvVideoAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoAnswer == null) {
        break missingId;
      }

      id = R.id.tv_voice_answer;
      AppCompatTextView tvVoiceAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceAnswer == null) {
        break missingId;
      }

      // view1 and view_bottom are required too. Removing either from the layout makes every bind
      // call throw, so deleting such a view from the XML also means deleting its field and lookup
      // here.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Last lookup; once it passes, the block falls through to construction rather than to the
      // throw.
      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root cast comes last, so a root of
      // another class passes all the lookups and then throws ClassCastException here instead of
      // the missing-view error.
      return new ActivityChatCallBinding((QMUIConstraintLayout) rootView, clAnswer, clCall,
          clControl, clVoice, ivAnswerVoice, ivCamera, ivCancel, ivCancelVoice, ivFlip, ivHead,
          ivMicrophone, ivMicrophoneVoice, ivRefuse, ivRefuseVoice, ivSpeaker, ivSpeakerVoice,
          ivVideoAnswer, ivVoiceAnswer, localSurfaceView, remoteSurfaceView, tvAnswerVoice, tvCamera,
          tvCancel, tvCancelVoice, tvFlip, tvMicrophone, tvMicrophoneVoice, tvName, tvRefuse,
          tvRefuseVoice, tvSpeaker, tvSpeakerVoice, tvTime, tvTip, tvTitle, tvVideoAnswer,
          tvVoiceAnswer, view1, viewBottom);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry form, so a
    // missing iv_flip yields a message ending in :id/iv_flip.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers need no try block. A layout mismatch fails at
    // bind time instead of later, when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
