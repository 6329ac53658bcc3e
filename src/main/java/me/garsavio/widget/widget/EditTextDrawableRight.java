/*
 * Makes the right compound drawable of a text field a tap target: onTouchEvent tests each release
 * against the drawable's column at the right edge and hands a hit to the listener set through
 * setDrawableRightClickListner, leaving every other touch to the text field.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText whose right compound drawable is a button: a tap that ends on it goes to the listener
 * instead of moving the caret.
 */
public class EditTextDrawableRight extends EditText {

	public interface DrawableRightClickListener {
		void onClick(EditText view);
	}

	private DrawableRightClickListener mListener;

	public EditTextDrawableRight(Context context) {
		super(context);
	}

	public EditTextDrawableRight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextDrawableRight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDrawableRightClickListner(DrawableRightClickListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Index 2 of getCompoundDrawables is the right drawable; with none set, every touch goes
		// to the text field.
		Drawable right = getCompoundDrawables()[2];
		// Only ACTION_UP is taken. Example: width 300, right padding 10, drawable 24 wide: a
		// release at x 266 or more is a hit.
		if (mListener != null && right != null && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
			mListener.onClick(this);
			return true;
		}
		return super.onTouchEvent(event);
	}
}
