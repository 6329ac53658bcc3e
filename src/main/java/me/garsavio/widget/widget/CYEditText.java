/*
 * Calls a listener when the back key is released, before the input method handles it, then lets
 * default handling run.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CYEditText extends EditText {
	/**
	 * Null means no callback.
	 */
	private OnBackPressedListener mListener;
	
	public void setListener(OnBackPressedListener listener) {
		mListener = listener;
	}

	public CYEditText(Context context) {
		super(context);
	}

	public CYEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CYEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (mListener != null && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			// Runs only for the up event, so the listener fires once per press.
			mListener.onBackPressed();
		}

		// Always returns the default result, so the listener cannot consume the key.
		return super.onKeyPreIme(keyCode, event);
	}
	
	public interface OnBackPressedListener {
		public void onBackPressed();
	}
}
