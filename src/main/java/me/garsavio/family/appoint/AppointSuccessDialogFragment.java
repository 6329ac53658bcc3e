/*
 * Title-less dialog in the app dialog theme showing the appointment success layout. The style is
 * set in onCreate so it is in place before DialogFragment creates its dialog.
 */
package me.garsavio.family.appoint;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.family.AppResources;

public class AppointSuccessDialogFragment extends DialogFragment{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStyle(DialogFragment.STYLE_NO_TITLE, AppResources.StyleRes.cyDialogTheme);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View appointView = inflater.inflate(AppResources.Layout2.dialog_appoint_success, container);
		return appointView;
	}

}
