/*
 * Connects the file-download layout to typed references for a start button, file icon, progress
 * bar, and name and size texts. inflate builds the view tree from the layout resource and passes
 * its root to bind. bind looks up the five children in the same order as its fields and throws on
 * the first one missing. Otherwise it builds an instance whose public final fields stay fixed for
 * its lifetime.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daltavio.chat.android.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityFileDownloadBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btStartDownload;

  @NonNull
  public final AppCompatImageView ivFileIcon;

  /**
   * Typed as the number progress bar class from the daimajia library, so the matching element in
   * the layout must be that widget or a subclass.
   */
  @NonNull
  public final NumberProgressBar numberProgressBar;

  @NonNull
  public final AppCompatTextView tvFileName;

  /**
   * A plain TextView rather than AppCompatTextView, matching the looser type used for this id.
   */
  @NonNull
  public final TextView tvFileSize;

  private ActivityFileDownloadBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull AppCompatButton btStartDownload, @NonNull AppCompatImageView ivFileIcon,
      @NonNull NumberProgressBar numberProgressBar, @NonNull AppCompatTextView tvFileName,
      @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.btStartDownload = btStartDownload;
    this.ivFileIcon = ivFileIcon;
    this.numberProgressBar = numberProgressBar;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view below keeps parent-derived layout
    // params while giving the caller control over attaching; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.activity_file_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileDownloadBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bt_start_download;
      AppCompatButton btStartDownload = ViewBindings.findChildViewById(rootView, id);
      if (btStartDownload == null) {
        break missingId;
      }

      id = R.id.iv_file_icon;
      AppCompatImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      // Should this lookup fail, bt_start_download and iv_file_icon have already been found, and
      // the thrown message names number_progress_bar.
      id = R.id.number_progress_bar;
      NumberProgressBar numberProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (numberProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a QMUIConstraintLayout, or a
      // ClassCastException is raised here.
      return new ActivityFileDownloadBinding((QMUIConstraintLayout) rootView, btStartDownload,
          ivFileIcon, numberProgressBar, tvFileName, tvFileSize);
    }
    // The message joins a fixed prefix with the package:type/entry resource name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
