/*
 * Titleless, cancelable dialog showing the download-app hint; tapping its acknowledge view
 * dismisses the dialog through DismissDialogClickListener.
 */
package me.garsavio.about.DownloadApps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.about.R;
import me.garsavio.widget.dialog.CYDialogFragment;

public class DownloadAppHintDialogFragment extends CYDialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.cyDialogTheme);
		setCancelable(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a non-null container, inflate attaches the layout and returns the container.
		View rootView = inflater.inflate(R.layout.dialog_download_app_hint, container);
				
		View iKnow = rootView.findViewById(R.id.download_app_hint_textview_i_know);
		iKnow.setOnClickListener(new DismissDialogClickListener(this));
		return rootView;
	}

}
