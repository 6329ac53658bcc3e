/*
 * Shows an alert dialog with an optional title, an optional message and up to two text buttons.
 * Callers set these through chained setters before show, and onCreateView builds the views from
 * those fields. A button tap dismisses the dialog and then tells one
 * DialogInterface.OnClickListener which button was pressed: 0 for the right button and 1 for the
 * left. show catches any exception from the fragment transaction and records it in a flag that
 * hasLostShow exposes; dismiss clears that flag.
 */
package me.garsavio.GarsavioDoctor.Dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;

public class AlertDialogFragment extends DialogFragment implements View.OnClickListener {

	private String mLeftButtonText;

	private String mMessage;

	private DialogInterface.OnClickListener onButtonClickListener;
	private String mRightButtonText;
	private String mTitle;

    /**
     * True only after the last show call threw; a successful show or a dismiss sets it back to
     * false.
     */
    private boolean mHasLostShow = false;

    @Override
    public void dismiss() {
        super.dismiss();
        this.mHasLostShow = false;
    }

    public boolean hasLostShow() {
        return mHasLostShow;
    }

	@Override
	public void onClick(View v) {
		// Only the left and right buttons get this listener, so any view other than the right one
		// is treated as the left. The right button yields which 0 and the left yields 1; dismiss
		// runs before the callback in both cases.
		if (v.getId() == R.id.dialog_alert_textview_right) {
			dismiss();
			if (onButtonClickListener != null) {
				onButtonClickListener.onClick(getDialog(), 0);
			}
		} else {
			dismiss();
			if (onButtonClickListener != null) {
				onButtonClickListener.onClick(getDialog(), 1);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// STYLE_NO_TITLE removes the platform title bar, so the layout's own title TextView is the
		// only title.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.dialog_alert, container);

		TextView titleTV = (TextView) view.findViewById(R.id.dialog_alert_textview_title);
		// An empty or null title leaves whatever text the layout defines.
		if (!TextUtils.isEmpty(mTitle)) {
			titleTV.setText(mTitle);
		}

		TextView contentTV = (TextView) view.findViewById(R.id.dialog_alert_textview_content);
		if (!TextUtils.isEmpty(mMessage)) {
			contentTV.setText(mMessage);
			contentTV.setVisibility(View.VISIBLE);
		} else {
			contentTV.setVisibility(View.GONE);
		}

		TextView leftButton = (TextView) view.findViewById(R.id.dialog_alert_textview_left);
		// Each button is shown and wired only when it has a label; a null or empty label hides it,
		// so setButtons(text) yields a single right button.
		if (!TextUtils.isEmpty(mLeftButtonText)) {
			leftButton.setText(mLeftButtonText);
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(this);
		} else {
			leftButton.setVisibility(View.GONE);
		}

		TextView rightButton = (TextView) view.findViewById(R.id.dialog_alert_textview_right);
		if (!TextUtils.isEmpty(mRightButtonText)) {
			rightButton.setText(mRightButtonText);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(this);
		} else {
			rightButton.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Single-button form: the label goes to the right button and the left button stays hidden.
	 */
	public AlertDialogFragment setButtons(String rightText) {
		return setButtons(rightText, null);
	}

	/**
	 * The order is right label first, then left label. The values are only read in onCreateView,
	 * so they must be set before show.
	 */
	public AlertDialogFragment setButtons(String rightText,
			String leftText) {
		mLeftButtonText = leftText;
		mRightButtonText = rightText;

		return this;
	}

	public AlertDialogFragment setCanCancel(boolean cancel) {
		super.setCancelable(cancel);
		return this;
	}

	public AlertDialogFragment setMessage(String msg) {
		mMessage = msg;
		return this;
	}

	public AlertDialogFragment setOnButtonClickListener(
			DialogInterface.OnClickListener l) {
		onButtonClickListener = l;
		return this;
	}

	public AlertDialogFragment setTitle(String title) {
		mTitle = title;

		return this;
	}

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any exception from super.show is logged instead of being thrown, and mHasLostShow
            // records that the show did not happen.
            super.show(manager, tag);
            mHasLostShow = false;
        } catch (Exception e) {
            e.printStackTrace();
            mHasLostShow = true;
        }
    }
}
