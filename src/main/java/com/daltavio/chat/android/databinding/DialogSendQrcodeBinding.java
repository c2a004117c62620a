/*
 * Wraps the dialog_send_qrcode layout and holds typed references to six of its children: an input
 * field, a list and four text views. inflate creates the tree from the layout and passes its root
 * to bind. bind looks up the six children in order and returns a binding only if all are found; if
 * one is missing, it throws with that id's resource name.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

/**
 * The root ConstraintLayout is reached only through getRoot; the child views are public fields.
 */
public final class DialogSendQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etMessage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvSend;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, and only after all six lookups have returned non-null views.
   */
  private DialogSendQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etMessage, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvSend, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.etMessage = etMessage;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent, if any, only shapes the layout params,
    // and addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_send_qrcode, parent, false);
    // attachToParent true needs a non-null parent, or this addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out here with id left at the failing lookup's value, which the lines
    // after the block report.
    missingId: {
      id = R.id.et_message;
      AppCompatEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      // The list's id comes from the module_base R class rather than this package's R.
      id = com.daltavio.chat.module_base.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      // The root is cast to ConstraintLayout, so bind has to be given the layout's top view.
      return new DialogSendQrcodeBinding((ConstraintLayout) rootView, etMessage, recyclerView,
          tvCancel, tvContent, tvSend, tvTitle);
    }
    // Converts the id of the missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
