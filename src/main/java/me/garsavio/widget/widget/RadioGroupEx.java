/*
 * Keeps radio buttons anywhere below this group mutually exclusive. Each RadioButton in the
 * subtree gets one shared check listener, bound when inflation finishes and whenever a view is
 * added. When a button becomes checked, setCheckedId records its id, walks the whole subtree to
 * uncheck every other button, then tells the listener. check and clearCheck go through the same
 * paths, and getCheckedRadioButtonId answers from the recorded id.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioGroup whose radio buttons may sit inside nested layouts (a plain RadioGroup only sees its
 * direct children): checking one button unchecks the others, the checked id is tracked, and the
 * listener hears of each change.
 */
public class RadioGroupEx extends RadioGroup {

	private int mCheckedId = View.NO_ID;
	private OnCheckedChangeListener mListener;
	/**
	 * While true the shared listener ignores check changes; it is set around the unchecking walks.
	 */
	private boolean mProtectFromCheckedChange = false;

	private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecking is not reported here; only the button that becomes checked drives the
			// state.
			if (mProtectFromCheckedChange || !isChecked) {
				return;
			}
			if (buttonView.getId() == View.NO_ID) {
				// A button without an id gets a generated one so it can be recorded and told apart
				// from the others in uncheckOthers.
				buttonView.setId(View.generateViewId());
			}
			setCheckedId(buttonView.getId());
		}
	};

	public RadioGroupEx(Context context) {
		super(context);
	}

	public RadioGroupEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindButtons(this);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		bindButtons(child);
	}

	private void bindButtons(View view) {
		if (view instanceof RadioButton) {
			((RadioButton) view).setOnCheckedChangeListener(mChildListener);
			// A button already checked at binding time is recorded only if it has an id.
			if (((RadioButton) view).isChecked() && view.getId() != View.NO_ID) {
				mCheckedId = view.getId();
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				bindButtons(group.getChildAt(i));
			}
		}
	}

	private void setCheckedId(int id) {
		mCheckedId = id;
		mProtectFromCheckedChange = true;
		uncheckOthers(this, id);
		mProtectFromCheckedChange = false;
		if (mListener != null) {
			mListener.onCheckedChanged(this, id);
		}
	}

	private void uncheckOthers(View view, int checkedId) {
		if (view instanceof RadioButton) {
			if (view.getId() != checkedId) {
				((RadioButton) view).setChecked(false);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				uncheckOthers(group.getChildAt(i), checkedId);
			}
		}
	}

	@Override
	public void check(int id) {
		// findViewById searches the whole subtree. Checking a button fires the shared listener,
		// which does the rest; an unknown id, NO_ID or a view that is not a RadioButton clears the
		// group.
		View view = id == View.NO_ID ? null : findViewById(id);
		if (view instanceof RadioButton) {
			((RadioButton) view).setChecked(true);
		} else {
			clearCheck();
		}
	}

	@Override
	public void clearCheck() {
		mProtectFromCheckedChange = true;
		uncheckOthers(this, View.NO_ID);
		mProtectFromCheckedChange = false;
		// The listener hears NO_ID only when a button had been recorded as checked.
		if (mCheckedId != View.NO_ID) {
			mCheckedId = View.NO_ID;
			if (mListener != null) {
				mListener.onCheckedChanged(this, View.NO_ID);
			}
		}
	}

	@Override
	public int getCheckedRadioButtonId() {
		return mCheckedId;
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mListener = listener;
	}
}
