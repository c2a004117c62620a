/*
 * Binds the activity_sacn_qrcode layout, exposing a camera PreviewView, a ViewfinderView and two
 * AppCompatTextView controls found under a QMUIConstraintLayout root. inflate builds the tree,
 * attaches it to a parent only when asked, and then calls bind. bind resolves the four ids in
 * order, one of them from the module_base R class, and throws a NullPointerException that names
 * the first missing id. The binding only holds references; camera output appears in previewView
 * only after a caller connects a CameraX preview to it.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.king.zxing.ViewfinderView;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivitySacnQrcodeBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final AppCompatTextView tvFlashlight;

  @NonNull
  public final AppCompatTextView tvOpenAlbum;

  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * Only bind calls this, after confirming each of the four views exists under rootView.
   */
  private ActivitySacnQrcodeBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull PreviewView previewView, @NonNull AppCompatTextView tvFlashlight,
      @NonNull AppCompatTextView tvOpenAlbum, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.tvFlashlight = tvFlashlight;
    this.tvOpenAlbum = tvOpenAlbum;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySacnQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySacnQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is always false, so the returned view is the layout root; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_sacn_qrcode, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws at this call, so a container is required.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySacnQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // The first failure decides the message; for example, if previewView and tv_flashlight resolve
    // but tv_open_album does not, id holds R.id.tv_open_album and viewfinderView is never looked
    // up.
    missingId: {
      // The preview's id comes from com.daltavio.chat.module_base.R, while the other three ids come
      // from this package's R. The layout must use the module_base id for this lookup to match.
      id = com.daltavio.chat.module_base.R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tv_flashlight;
      AppCompatTextView tvFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashlight == null) {
        break missingId;
      }

      id = R.id.tv_open_album;
      AppCompatTextView tvOpenAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenAlbum == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The view passed to bind must be a QMUIConstraintLayout, or the cast throws
      // ClassCastException.
      return new ActivitySacnQrcodeBinding((QMUIConstraintLayout) rootView, previewView,
          tvFlashlight, tvOpenAlbum, viewfinderView);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
