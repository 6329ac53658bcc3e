/*
 * Shows a cancelable, untitled hint dialog using the cyDialogTheme style and the
 * dialog_download_app_hint layout. Its download_app_hint_textview_i_know view closes the dialog.
 */
package me.garsavio.askdoc.DoctorService.DownloadApps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.askdoc.R;
import me.garsavio.widget.dialog.CYDialogFragment;

public class DownloadAppHintDialogFragment extends CYDialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Style and cancelability are set in onCreate, before the dialog is built.
		setStyle(STYLE_NO_TITLE, R.style.cyDialogTheme);
		setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.dialog_download_app_hint, container);
	    View okButton = view.findViewById(R.id.download_app_hint_textview_i_know);
	    okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	    
		return view;
	}

}
