/*
 * Shows a third-party login popup with a login text link and a cancel image, each wired to a
 * listener class that receives this fragment. mThirdParties is only stored here, through
 * setThirdParties. THIRD_DIALOG_TAG gives callers a shared tag name.
 */
package me.garsavio.GarsavioDoctor.Dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;

@Deprecated
public class ThirdLoginDialogFragment extends DialogFragment {
	public static final String THIRD_DIALOG_TAG = "third_login_dialog";

	ThirdPartyLoginListener mThirdParties;

	@SuppressWarnings("deprecation")
	private void initView(View root) {
		ImageView cancelButton = (ImageView) root.findViewById(R.id.third_cancel_iv);
		TextView leyuLoginTV = (TextView) root.findViewById(R.id.third_leyu_login_tv);
		leyuLoginTV.setOnClickListener(new ThirdLoginLeyuClickListener(this));
		cancelButton.setOnClickListener(new ThirdLoginCancelClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back presses and outside taps also close the dialog.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme);
		setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View frameView = inflater.inflate(R.layout.view_third_login_popwindow, container);
		initView(frameView);

		return frameView;
	}

	public void setThirdParties(ThirdPartyLoginListener thirdParties) {
		mThirdParties = thirdParties;
	}
}
