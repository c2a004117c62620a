/*
 * Turns bracketed emotion codes in a string into inline image spans. Each bracket match is looked
 * up through Emotions, and codes it does not know stay as plain text.
 */
package com.daltavio.chat.module_base.view.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文本中的表情代码（如"[微笑]"，见{@link Emotions}）替换成表情图片的Spannable。
 */
public class EmojiSpanBuilder {
	/**
	 * Matches one bracketed token that has no bracket inside its body; in "[[a]" only "[a]"
	 * matches, because the inner bracket cannot be part of a body.
	 */
	private static final Pattern EMOTION_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

	public static SpannableString buildEmotionSpannable(Context context, String text) {
		// A null text yields an empty spannable rather than failing.
		SpannableString spannable = new SpannableString(text == null ? "" : text);
		int size = SizeUtils.dp2px(20);
		Matcher m = EMOTION_PATTERN.matcher(spannable);
		while (m.find()) {
			// -1 means the token is not a known emotion, so that text stays as typed.
			int resId = Emotions.getDrawableResByName(m.group());
			if (resId == -1)
				continue;
			Drawable d = ContextCompat.getDrawable(context, resId);
			if (d == null)
				continue;
			// ImageSpan needs the bounds to measure the drawable; each image is forced to a 20dp
			// square whatever its intrinsic size.
			d.setBounds(0, 0, size, size);
			spannable.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
