/*
 * Extends the platform AlertDialog with a small Builder that stores a title, an optional content
 * view and up to two buttons. show creates a new dialog, applies only the parts that were set and
 * shows it.
 */
package com.selsatec.android.widget.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 框架的提示对话框，用{@link Builder}构建并显示。
 */
public class AlertDialog extends android.app.AlertDialog {

	/**
	 * Protected, so dialogs are made through the Builder or a subclass.
	 */
	protected AlertDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private CharSequence title = null;
		private View view = null;
		private CharSequence positiveText = null;
		private DialogInterface.OnClickListener positiveListener = null;
		private CharSequence negativeText = null;
		private DialogInterface.OnClickListener negativeListener = null;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		/**
		 * 对话框的内容View（自定义布局）。
		 */
		public Builder setView(View view) {
			this.view = view;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * 创建并显示对话框。
		 */
		public AlertDialog show() {
			AlertDialog dialog = new AlertDialog(context);
			// The title is applied even when it is null.
			dialog.setTitle(title);
			if (view != null)
				dialog.setView(view);
			// A button is added only when its text was set; a listener without text is dropped.
			if (positiveText != null)
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
			if (negativeText != null)
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
			// Each show call makes a new dialog from the same stored settings.
			dialog.show();
			return dialog;
		}
	}
}
