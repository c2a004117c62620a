/*
 * Adds a save-to-gallery action to each page of the PictureSelector preview. createAdapter wraps
 * the library adapter and, after every bind, wires the page's download view to saveToAlbum for
 * that position's item. saveToAlbum does all its I/O on a background pool: openSource yields a
 * stream from a web address, a content URI or a file path. The bytes are copied into a new
 * MediaStore entry, and a toast on the UI thread reports the result.
 */
package com.daltavio.chat.module_base.base;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.daltavio.chat.module_base.R;
import com.daltavio.chat.module_base.utils.AppConfigKt;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.adapter.PicturePreviewAdapter;
import com.luck.picture.lib.adapter.holder.BasePreviewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * PictureSelector的预览页：在库的预览之外，每个图片/视频页上的“下载”(tv_download，见本模块的
 * ps_preview_image / ps_preview_video布局）把当前图片或视频保存到系统相册。
 */
public class CustomPreviewFragment extends PictureSelectorPreviewFragment {
	private static final String TAG = CustomPreviewFragment.class.getSimpleName();

	public static CustomPreviewFragment newInstance() {
		CustomPreviewFragment fragment = new CustomPreviewFragment();
		// Gives the fragment an empty Bundle instead of null arguments.
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public String getFragmentTag() {
		return TAG;
	}

	@Override
	protected PicturePreviewAdapter createAdapter() {
		return new PicturePreviewAdapter(selectorConfig) {
			@Override
			public void onBindViewHolder(@NonNull BasePreviewHolder holder, int position) {
				super.onBindViewHolder(holder, position);
				// Looked up only after super has bound the page; layouts without tv_download
				// return null and get no listener. Rebinding a recycled holder replaces the
				// listener, so the button saves the item now at this position.
				View download = holder.itemView.findViewById(R.id.tv_download);
				if (download != null) {
					LocalMedia media = getItem(position);
					// The application context is passed so the background save keeps no reference
					// to the page's activity.
					download.setOnClickListener(v -> saveToAlbum(v.getContext().getApplicationContext(), media));
				}
			}
		};
	}

	/**
	 * 在后台把图片或视频（网络地址先下载）写入系统相册，完成后Toast提示。
	 */
	private static void saveToAlbum(Context context, LocalMedia media) {
		String path = media.getAvailablePath();
		boolean isVideo = PictureMimeType.isHasVideo(media.getMimeType());
		ThreadUtils.getIoPool().execute(() -> {
			boolean ok = false;
			try {
				ContentResolver resolver = context.getContentResolver();
				try (InputStream in = openSource(context, path)) {
					ContentValues values = new ContentValues();
					String mime = media.getMimeType();
					// An unknown MIME type gives a null extension, and then both the type and the
					// extension fall back. For example, a video is saved as video/mp4 under a name
					// like VID_<millis>.mp4.
					String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
					if (ext == null) {
						mime = isVideo ? "video/mp4" : "image/jpeg";
						ext = isVideo ? "mp4" : "jpg";
					}
					String name = (isVideo ? "VID_" : "IMG_") + System.currentTimeMillis() + "." + ext;
					values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
					values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
					// RELATIVE_PATH exists only from Android Q on; below Q no folder is given.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
						values.put(MediaStore.MediaColumns.RELATIVE_PATH, isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
					Uri target = resolver.insert(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
							: MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					try (OutputStream out = resolver.openOutputStream(target)) {
						byte[] buf = new byte[8192];
						int n;
						// Copies in 8 KB chunks until read returns -1; ok becomes true only after
						// the whole copy succeeds.
						while ((n = in.read(buf)) != -1)
							out.write(buf, 0, n);
					}
					ok = true;
				}
			} catch (Exception e) {
				// Any failure in the download, insert or copy ends here with ok still false, so
				// the error toast is shown.
				Log.w(TAG, "保存" + path + "到相册失败：" + e.getMessage(), e);
			}
			// Copied into a final local because the UI-thread lambda can only capture effectively
			// final values.
			final boolean saved = ok;
			ThreadUtils.runOnUiThread(() -> {
				if (saved)
					AppConfigKt.showSuccessToast("已保存到相册");
				else
					AppConfigKt.showErrorToast("保存失败");
			});
		});
	}

	private static InputStream openSource(Context context, String path) throws Exception {
		if (PictureMimeType.isHasHttp(path)) {
			// Glide downloads the address into its cache, and get() blocks until the file exists.
			// Glide rejects this blocking call on the main thread, which is one reason it runs on
			// the IO pool.
			File file = Glide.with(context).asFile().load(path).submit().get();
			return new FileInputStream(file);
		}
		if (PictureMimeType.isContent(path))
			return context.getContentResolver().openInputStream(Uri.parse(path));
		return new FileInputStream(path);
	}
}
