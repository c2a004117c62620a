/*
 * Builds a paged emotion keyboard. buildEmotionViews splits the emotion list into grid pages, each
 * cell's click edits the bound EditText, and a page listener keeps the PageIndicatorView in step
 * with the pager. Inserting re-renders the whole input through EmojiSpanBuilder so codes show as
 * images. Deleting removes a whole known code ending at the cursor, or else one character.
 */
package com.daltavio.chat.module_base.view.emotion;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情键盘：分页显示表情（每页3行7列，最后一格是删除键），点击表情把表情代码插入输入框的光标处，
 * 点删除键删除光标前的一个表情（或一个字符）。页码指示由PageIndicatorView显示。
 */
public class EmotionPagerView extends ViewPager {
	private static final int COLUMNS = 7;
	private static final int ROWS = 3;
	/**
	 * 3 x 7 = 21 cells per page with one reserved for the delete key, so each page holds 20
	 * emotions; 45 emotions give pages of 20, 20 and 5.
	 */
	private static final int PAGE_SIZE = COLUMNS * ROWS - 1;
	/**
	 * Anchored at the end, so once the text is cut at the cursor it only matches a code that ends
	 * exactly there.
	 */
	private static final Pattern LAST_EMOTION = Pattern.compile("\\[[^\\[\\]]+\\]$");

	public EmotionPagerView(Context context) {
		super(context);
	}

	public EmotionPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 按给定的显示区域大小（重新）生成各表情页。
	 *
	 * @param indicator 页码指示器
	 * @param input     表情要输入到的输入框
	 * @param emotions  全部表情
	 * @param width     显示区域宽（像素）
	 * @param height    显示区域高（像素）
	 */
	public void buildEmotionViews(final PageIndicatorView indicator, final EditText input, List<Emotion> emotions, int width, int height) {
		// Integer division: with 1003px of width and 7 columns, each cell is 143px and 2px stay
		// unused.
		int cellW = width / COLUMNS;
		int cellH = height / ROWS;
		final List<View> pages = new ArrayList<>();
		// An empty emotion list produces no pages, so the indicator count becomes 0.
		for (int start = 0; start < emotions.size(); start += PAGE_SIZE) {
			GridLayout grid = new GridLayout(getContext());
			grid.setColumnCount(COLUMNS);
			for (Emotion e : emotions.subList(start, Math.min(start + PAGE_SIZE, emotions.size()))) {
				ImageView iv = createCell(cellW, cellH);
				iv.setImageResource(e.drawableRes);
				// e is a fresh loop variable on each pass, so every cell inserts its own code.
				iv.setOnClickListener(v -> insertEmotion(input, e.text));
				grid.addView(iv);
			}
			// Blank cells pad a short final page so the delete key always lands in the last cell
			// of the third row.
			while (grid.getChildCount() < PAGE_SIZE)
				grid.addView(createCell(cellW, cellH));
			ImageView delete = createCell(cellW, cellH);
			delete.setImageResource(android.R.drawable.ic_input_delete);
			delete.setOnClickListener(v -> deleteBeforeCursor(input));
			grid.addView(delete);
			pages.add(grid);
		}

		// The pages are built once and kept in the list, and instantiateItem re-adds those same
		// View objects, so destroyItem must remove a page before it can be added again.
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
				return view == object;
			}

			@NonNull
			@Override
			public Object instantiateItem(@NonNull ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
				container.removeView((View) object);
			}
		});
		// Without clearing, each rebuild would stack another listener from an earlier call.
		clearOnPageChangeListeners();
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setSelection(position);
			}
		});
		indicator.setCount(pages.size());
		// Makes the indicator start on whichever page the pager shows after the new adapter is
		// set.
		indicator.setSelection(getCurrentItem());
	}

	private ImageView createCell(int cellW, int cellH) {
		ImageView iv = new ImageView(getContext());
		GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
		lp.width = cellW;
		lp.height = cellH;
		lp.setGravity(Gravity.CENTER);
		iv.setLayoutParams(lp);
		// The padding is a fifth of the shorter side; a 140x100 cell gets 20px on each side.
		int padding = Math.min(cellW, cellH) / 5;
		iv.setPadding(padding, padding, padding, padding);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return iv;
	}

	private static void insertEmotion(EditText input, String emotionText) {
		// The selection is -1 when the field has none; clamping to 0 inserts at the start in that
		// case.
		int start = Math.max(input.getSelectionStart(), 0);
		int end = Math.max(input.getSelectionEnd(), 0);
		Editable text = input.getText();
		// start and end are reversed when the selection was made backwards, so min/max put them in
		// order; any selected text is replaced.
		text.replace(Math.min(start, end), Math.max(start, end), emotionText);
		// Setting a rebuilt spannable renders every code as an image but resets the cursor, hence
		// the explicit setSelection afterwards.
		input.setText(EmojiSpanBuilder.buildEmotionSpannable(input.getContext(), text.toString()));
		// The cursor goes just past the inserted code: inserting "[ab]" at 3 puts it at 7.
		input.setSelection(Math.min(start, end) + emotionText.length());
	}

	private static void deleteBeforeCursor(EditText input) {
		int cursor = input.getSelectionStart();
		if (cursor <= 0)
			return;
		Editable text = input.getText();
		// Only the text before the cursor is examined. For "hi[ab]" with the cursor at 6, a known
		// "[ab]" deletes 2..6, while an unknown one deletes just the "]".
		Matcher m = LAST_EMOTION.matcher(text.subSequence(0, cursor));
		if (m.find() && Emotions.getDrawableResByName(m.group()) != -1)
			text.delete(m.start(), cursor);
		else
			text.delete(cursor - 1, cursor);
	}
}
