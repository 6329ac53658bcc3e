/*
 * Shows a title-less dialog with a title, body text and one button that dismisses it, all taken
 * from string resource ids. showDialog packs the three ids into the fragment's arguments and shows
 * the fragment on the activity's support fragment manager. onCreateView reads them back through
 * getString, so each id must name a string resource. Because the ids live in the arguments, a
 * re-created fragment rebuilds the same texts.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.activity.CYSupportActivity;

public class CommonInstructionDialogFragment extends DialogFragment {

	public static void showDialog(CYSupportActivity activity,
			int titleId, int contentId, int btnTextId) {

		CommonInstructionDialogFragment f = new CommonInstructionDialogFragment();
		Bundle args = new Bundle();
		args.putInt("title", titleId);
		args.putInt("content", contentId);
		args.putInt("btnText", btnTextId);
		f.setArguments(args);
		// Lets the back key cancel the dialog as well as the button.
		f.setCancelable(true);
		f.show(activity.getSupportFragmentManager(), "");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set in onCreate, before the dialog is built, so the window has no title bar. Passing
		// theme 0 keeps the default theme for that style.
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.dialog_common_instruction,
				container);
		TextView titleView = (TextView) root
				.findViewById(R.id.dialog_instruction_title);
		titleView.setText(getString(getArguments().getInt("title")));
		TextView contentView = (TextView) root
				.findViewById(R.id.dialog_instruction_content);
		contentView.setText(getString(getArguments().getInt("content")));
		
		TextView btnView = (TextView) root.findViewById(R.id.dialog_instruction_btn);
		btnView.setText(getString(getArguments().getInt("btnText")));
		btnView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The button only dismisses; nothing is reported back to the caller.
				dismiss();
			}
		});
		return root;
	}
}
