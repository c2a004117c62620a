/*
 * A search box made of an EditText and a clear button, inflated from a layout. After every text
 * change, it reports the full text to the listener and shows the clear button only while the text
 * is not empty. Setting the text from code, or pressing clear, goes through the same watcher, so
 * the listener hears about those changes too.
 */
package com.selsatec.android.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.daltavio.chat.android.R;

public class SearchInputView extends FrameLayout {
    private SearchListener queryListener;
    private View cancelView;
    private EditText editView;

    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.search_input_view, this);
        cancelView = findViewById(R.id.search_input_view_cancel_search);
        // Clearing the text fires afterTextChanged, which reports an empty query and hides this
        // button.
        cancelView.setOnClickListener(v -> editView.setText(""));
        editView = (EditText) findViewById(R.id.search_input_view_editText);
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is called on every edit with the whole current text, not the
                // changed part.
                search(s.toString());
                handleCancelView(s.toString());
            }
        });
    }

    private void search(String s) {
        if (queryListener != null) queryListener.onSearchTextChange(s);
    }

    /**
     * An empty or null keyword hides the button and takes away its space in the layout.
     */
    private void handleCancelView(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            cancelView.setVisibility(GONE);
        } else {
            cancelView.setVisibility(VISIBLE);
        }
    }

    /**
     * The listener is called for this change too. The cursor is then moved to the end of the new
     * text.
     */
    public void setKeyword(String s) {
        editView.setText(s);
        setCursorToEnd();
    }

    public void setOnQueryTextListener(SearchListener searchListener) {
        this.queryListener = searchListener;
    }

    public EditText getEditView() {
        return editView;
    }

    /**
     * Places the cursor after the last character.
     */
    public void setCursorToEnd() {
        editView.setSelection(editView.length());
    }

    public void setHint(String hint) {
        editView.setHint(hint);
    }

    public interface SearchListener {
        void onSearchTextChange(String text);
    }
}
