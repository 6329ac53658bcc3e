/*
 * TextView that shows an icon before its text by prepending the marker "\0  " and placing an
 * ImageSpan over the first character. onTextChanged adds the marker whenever it is missing. The
 * constructors read the icon from the styleable attribute and then set the text again, because
 * during the superclass constructor mIconRes was still 0.
 */
package me.garsavio.G7Annotation.Widget.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import me.garsavio.library.R;

public class IconTextView extends TextView {

	private static final String EMPTY_SEP = "\0  ";
	private int mIconRes;
	
	public IconTextView(Context context) {
		super(context);
	}
	
	public IconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
		mIconRes = a.getResourceId(0, 0);
		a.recycle();
		
		setText(getText()); // add icon
	}
	
	public IconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
		mIconRes = a.getResourceId(0, 0);
		a.recycle();
		
		setText(getText()); // add icon
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (text == null) {
			text = "";
		}
		
		// The marker counts as present only for text of at least 3 chars starting with '\0'.
		// Example: "Hi" becomes 5 chars "\0  Hi"; setText re-enters here, sees '\0', and stops.
		if (mIconRes != 0 && (text.length() < 3 || text.charAt(0) != '\0')) { // icon prefix not added yet
			Spannable val = new SpannableString(EMPTY_SEP + text);
			val.setSpan(new ImageSpan(getContext(), mIconRes, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(val);
		}
	}
	
	/**
	 * Takes effect at the next text change, and not on text that already has the marker.
	 */
	public void setIconResId(int resId) {
		mIconRes = resId;
	}
}
