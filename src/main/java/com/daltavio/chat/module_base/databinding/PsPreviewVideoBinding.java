/*
 * Binds the video preview layout: an ImageView, a PhotoView, a ProgressBar and an
 * AppCompatTextView inside a FrameLayout root. It follows the same inflate-then-bind path as the
 * image preview binding, with two more required views.
 */
package com.daltavio.chat.module_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.module_base.R;
import com.luck.picture.lib.photoview.PhotoView;

public final class PsPreviewVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPlayVideo;

  /**
   * Looked up under the same preview_image id that PsPreviewImageBinding uses.
   */
  @NonNull
  public final PhotoView previewImage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView tvDownload;

  private PsPreviewVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPlayVideo,
      @NonNull PhotoView previewImage, @NonNull ProgressBar progress,
      @NonNull AppCompatTextView tvDownload) {
    this.rootView = rootView;
    this.ivPlayVideo = ivPlayVideo;
    this.previewImage = previewImage;
    this.progress = progress;
    this.tvDownload = tvDownload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PsPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and then added by hand, so bind gets the new root instead of the
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ps_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsPreviewVideoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_play_video, preview_image, progress, tv_download; the first null
    // result skips the rest and is the one reported.
    missingId: {
      id = R.id.iv_play_video;
      ImageView ivPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayVideo == null) {
        break missingId;
      }

      id = R.id.preview_image;
      PhotoView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_download;
      AppCompatTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other type throws ClassCastException.
      return new PsPreviewVideoBinding((FrameLayout) rootView, ivPlayVideo, previewImage, progress,
          tvDownload);
    }
    // For example, a layout without the progress view passes the first two lookups and reports a
    // name ending in ":id/progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
