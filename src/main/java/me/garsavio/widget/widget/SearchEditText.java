package me.garsavio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of a search bar: a single line whose keyboard action is "search".
 */
public class SearchEditText extends EditText {

	public SearchEditText(Context context) {
		super(context);
		init();
	}

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setSingleLine(true);
		setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
	}
}
