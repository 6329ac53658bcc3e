/*
 * Shows a full-width dialog, anchored to the bottom by default, with an optional title and
 * message, option rows built from parallel title and icon lists, and an optional cancel button.
 * Callers chain addButton and the setters before show; onCreate picks the theme and onCreateView
 * builds every view from the fields. Each option row is tagged with its list index and the cancel
 * button with CANCEL_TAG. onClick uses that tag to report either an index to the button listener
 * or a cancel to the cancel listener. Subclasses can preset these protected fields in their
 * constructors.
 */
package me.garsavio.GarsavioDoctor.Dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.R;

public class ChoiceDialogFragment extends CYDialogFragment implements View.OnClickListener {
	protected static final String CANCEL_TAG = "cancel";

	/**
	 * -1 means unset; onCreateView then uses Gravity.BOTTOM | Gravity.CENTER.
	 */
	protected int mGravity = -1;

	/**
	 * addButton keeps this index-aligned with mButtonTitles; a value of 0 or less hides that row's
	 * icon.
	 */
	protected ArrayList<Integer> mButtonImages;

	protected ArrayList<String> mButtonTitles;

	protected String mMessage;

	protected Drawable mMessageDrawableLeft;

	protected boolean mShowCancel = true;

	private DialogInterface.OnCancelListener onCancelListener;

	private DialogInterface.OnClickListener onButtonClickListener;
	protected String mTitle;

	/**
	 * -1 means unset; onCreate then falls back to R.style.cyDialogTheme_Fix.
	 */
	protected int mTheme = -1;

	/**
	 * When false, option taps leave the dialog open and the listener decides when to dismiss; the
	 * cancel button dismisses either way.
	 */
	protected boolean mDismissOnItemClick = true;



	public ChoiceDialogFragment() {
		mButtonTitles = new ArrayList<String>();
		mButtonImages = new ArrayList<Integer>();

		// onCreate reads the same keys again and overrides these values whenever arguments are
		// present.
		Bundle bundle = getArguments();
		if (bundle != null) {
			mGravity = bundle.getInt("hp10", -1);
			mTheme = bundle.getInt("hp11", -1);
		}
	}

	public ChoiceDialogFragment addButton(int drawableId, String text) {
		// A null label is ignored and no icon is stored for it, so both lists stay the same length
		// and each row's index matches its position.
		if(text == null) return this;
		
		mButtonTitles.add(text);
		mButtonImages.add(drawableId);

		return this;
	}

	public List<String> getButtonTitles() {
		return mButtonTitles;
	}



	@Override
	public void onClick(View v) {
		// Cancel taps are handled even when no button listener is set; option taps with no
		// listener do nothing.
		if (onButtonClickListener != null || CANCEL_TAG.equals(v.getTag())){
			if (mDismissOnItemClick) {
				dismiss();
			}
			
			Object tag = v.getTag();
			if (tag.equals(CANCEL_TAG)) {
				dismiss();
				if (onCancelListener != null) {
					onCancelListener.onCancel(getDialog());
				}
			} else if (onButtonClickListener != null) {
				// Option rows carry an Integer tag equal to their position, so the second
				// addButton call produces which 1.
				int index = (Integer) tag;
				onButtonClickListener.onClick(getDialog(), index);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// Missing keys keep the current field values, so the -1 defaults survive unless the
			// arguments supply a value.
			mGravity = args.getInt("hp10", mGravity);
			mTheme = args.getInt("hp11", mTheme);
		}
		if (mTheme == -1) {
			mTheme = R.style.cyDialogTheme_Fix;
		}
		setStyle(DialogFragment.STYLE_NO_TITLE, mTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mGravity == -1) {
			mGravity = Gravity.BOTTOM | Gravity.CENTER;
		}

		// The window is placed by mGravity, stretched to the full width and sized to wrap its
		// content in height.
		getDialog().getWindow().setGravity(mGravity);
		getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        View view = inflater.inflate(R.layout.dialog_choice, container);
		TextView titleTV = (TextView) view.findViewById(R.id.dialog_choice_textview_title);

		if (!TextUtils.isEmpty(mTitle)) {
			titleTV.setText(mTitle);
		}

        TextView messageTV = (TextView) view.findViewById(R.id.dialog_choice_textview_content);
		if (!TextUtils.isEmpty(mMessage)) {
			messageTV.setText(mMessage);
			messageTV.setVisibility(View.VISIBLE);
			if (mMessageDrawableLeft != null) {
				messageTV.setCompoundDrawablesWithIntrinsicBounds(mMessageDrawableLeft, null, null, null);
			}
		} else {
			messageTV.setVisibility(View.GONE);
		}

		// Hiding the cancel button also makes the dialog non-cancelable, which keeps the visible
		// button and the back or outside-touch behaviour in step.
		super.setCancelable(mShowCancel);
        View cancelButton = view.findViewById(R.id.dialog_choice_button_cancel);
		cancelButton.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
		cancelButton.setTag(CANCEL_TAG);
		cancelButton.setOnClickListener(this);

        LinearLayout buttonsLayout = (LinearLayout) view.findViewById(R.id.dialog_choice_layout_buttons);
		// Rows are added in list order, and each one gets a fixed height and bottom margin from
		// dimension resources.
		for (int index = 0; index < mButtonTitles.size(); index++) {
			String title = mButtonTitles.get(index);
			int drawable = mButtonImages.get(index);
            View buttonView = getActivity().getLayoutInflater().inflate(R.layout.dialog_choice_button, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.alert_dialog_button_height));
			params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin15);
			buttonView.setLayoutParams(params);

            TextView buttonText = (TextView) buttonView.findViewById(R.id.dialog_choice_button_textview_text);
			buttonText.setText(title);

            ImageView icon = (ImageView) buttonView.findViewById(R.id.dialog_choice_button_imageview_icon);
			icon.setVisibility(drawable > 0 ? View.VISIBLE : View.GONE);
			icon.setImageResource(drawable);

			buttonsLayout.addView(buttonView);
			buttonView.setTag(Integer.valueOf(index));
			buttonView.setOnClickListener(this);
		}

		return view;
	}

	public ChoiceDialogFragment setMessage(String msg) {
		mMessage = msg;
		return this;
	}

	public ChoiceDialogFragment setMessageDrawableLeft(Drawable drawable) {
		mMessageDrawableLeft = drawable;
		return this;
	}

	public ChoiceDialogFragment setOnButtonClickListener(
			DialogInterface.OnClickListener l) {
		onButtonClickListener = l;
		return this;
	}

	public ChoiceDialogFragment setOnCancelListener(DialogInterface.OnCancelListener l) {
		onCancelListener = l;
		return this;
	}

	/**
	 * Updates cancelability right away as well as the flag that onCreateView reads.
	 */
	public ChoiceDialogFragment setShowCancel(boolean showCancel) {
		mShowCancel = showCancel;
		super.setCancelable(mShowCancel);
		return this;
	}

	public ChoiceDialogFragment setTitle(String title) {
		mTitle = title;
		return this;
	}

	/**
	 * Must be set before a tap to take effect; ChoosePhotoDialogFragment turns it off in its
	 * constructor.
	 */
	public void setmDismissOnItemClick(boolean mDismissOnItemClick) {
		this.mDismissOnItemClick = mDismissOnItemClick;
	}
}
