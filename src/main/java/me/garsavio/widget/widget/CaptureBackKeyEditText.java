/*
 * Passes each key event to a listener before the input method sees it, then runs default pre-IME
 * handling, and shows the text masked. A PasswordTransformationMethod subclass, installed by every
 * constructor through init, wraps the text so each character reads as '*'.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class CaptureBackKeyEditText extends EditText {
	/**
	 * Set through setOnPreKeyListener and kept apart from any listener passed to setOnKeyListener.
	 */
	private OnKeyListener onKeyListener;

	public CaptureBackKeyEditText(Context context) {
		super(context);
		init();
	}

	public CaptureBackKeyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CaptureBackKeyEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if(onKeyListener!=null){
			// The listener's return value is ignored, so it cannot consume the event.
			onKeyListener.onKey(this, keyCode, event);
		}
		return super.onKeyPreIme(keyCode, event);
	}

	public OnKeyListener getOnKeyListener() {
		return onKeyListener;
	}

	public void setOnPreKeyListener(OnKeyListener preKeyListener) {
		this.onKeyListener = preKeyListener;
	}
	
	/**
	 * Inner class, so instances belong to an enclosing edit text; only charAt is masked, and
	 * length passes through so cursor positions match the text.
	 */
	public class MaskTransformationMethod extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedCharSequence(source);
        }

        private class MaskedCharSequence implements CharSequence {
            private CharSequence text;

            public MaskedCharSequence(CharSequence text) {
                this.text = text;
            }

            @Override
            public int length() {
                return text.length();
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return text.subSequence(start, end);
            }

            @Override
            public char charAt(int index) {
                // Any index maps to '*', whatever the character.
                return '*';
            }
        }

    }
	
	/**
	 * Each call installs a fresh masking transformation.
	 */
	public void init() {
        setTransformationMethod(new MaskTransformationMethod());
	}
}
