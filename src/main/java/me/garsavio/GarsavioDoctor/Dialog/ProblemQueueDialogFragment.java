/*
 * Lays out a choice dialog as a horizontal row of buttons, pinned to the bottom at full width
 * unless a gravity was set. It fills the title, message, cancel button and one button per entry of
 * mButtonTitles from state held by ChoiceDialogFragment. Every click goes back to this fragment as
 * one shared listener. Each view carries a tag, either the string "cancel" or the button's index,
 * and that tag is the only thing that tells the clicks apart.
 */
package me.garsavio.GarsavioDoctor.Dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;

/**
 * 按钮横向排列、默认显示在底部的选择Dialog
 * 
 */
public class ProblemQueueDialogFragment extends ChoiceDialogFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// set gravity
		if (mGravity == -1) {
			// A value of -1 means no gravity was chosen, so the default is bottom and centered.
			mGravity = Gravity.BOTTOM | Gravity.CENTER;
		}
		getDialog().getWindow().setGravity(mGravity);
		getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// inflate frame view
		View frameView = inflater.inflate(R.layout.dialog_choice_horizontal, container);
		// set title
		TextView textView = (TextView) frameView.findViewById(R.id.dialog_choice_textview_title);
		if (!TextUtils.isEmpty(mTitle)) {
			textView.setText(mTitle);
		}
		// set message
		textView = (TextView) frameView.findViewById(R.id.dialog_choice_textview_content);
		if (!TextUtils.isEmpty(mMessage)) {
			textView.setText(mMessage);
			textView.setVisibility(View.VISIBLE);
			if (mMessageDrawableLeft != null) {
				textView.setCompoundDrawablesWithIntrinsicBounds(mMessageDrawableLeft, null, null, null);
			}
		} else {
			textView.setVisibility(View.GONE);
		}
		// set cancelable.
		setCancelable(mShowCancel);
		// set cancel button
		View layout = frameView.findViewById(R.id.dialog_choice_button_cancel);
		// Hiding the cancel button also makes the dialog non-cancelable by back press or outside
		// tap, through the setCancelable call above.
		layout.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
		layout.setTag("cancel");
		layout.setOnClickListener(this);

		// add buttons
		LinearLayout layouts = (LinearLayout) frameView.findViewById(R.id.dialog_choice_layout_buttons);
		for (int i = 0; i < mButtonTitles.size(); ++i) {
			String title = mButtonTitles.get(i);
			// mButtonImages is read at the same index, so it needs at least as many entries as
			// mButtonTitles.
			int image = mButtonImages.get(i);
			// button frame view
			View frame = getActivity().getLayoutInflater().inflate(R.layout.dialog_problemqueue_horizontal_button, null);
			// set params
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources()
					.getDimensionPixelSize(R.dimen.margin0),
					getResources().getDimensionPixelSize(R.dimen.alert_dialog_button_horizontal_height));
			// With weight 1 on each button, the row's spare width is shared equally; for example,
			// three buttons each take a third of it.
			params.weight = 1.0f;
			params.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin8);
			params.rightMargin = getResources().getDimensionPixelSize(R.dimen.margin8);
			params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin8);
			frame.setLayoutParams(params);
			// set title
			TextView text = (TextView) frame.findViewById(R.id.dialog_choice_button_textview_text);
			text.setText(title);
			// set image
			ImageView img = (ImageView) frame.findViewById(R.id.dialog_choice_button_imageview_icon);
			// An image id of zero or less hides the icon.
			img.setVisibility(image > 0 ? View.VISIBLE : View.GONE);
			img.setImageResource(image);
			// add to layouts
			layouts.addView(frame);
			// set index
			frame.setTag(i);
			frame.setOnClickListener(this);
		}

		return frameView;
	}
}
