/*
 * Shows a centered dialog with an event's image and a close button. Tapping the image dismisses
 * the dialog and passes the event's title and url to NV.o, together with CommonWebViewActivity40,
 * under the keys "z6" and "z5". setArgs must be called before the dialog is shown, because
 * onCreate reads the image, title and url from the stored event.
 */
package me.garsavio.GarsavioDoctor.Modules.CYAct;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.image.WebImageView;
import me.garsavio.model.data.CYEvent;

public class CYActDialogFragment extends AlertDialog {

	private CYEvent act;
	/**
	 * Held separately from the dialog's own context, and passed to both the image loader and NV.o.
	 */
	private Activity mContext;

	protected CYActDialogFragment(Activity activity) {
		super(activity, R.style.cyDialogTheme);

		mContext = activity;
	}

	public void setArgs(CYEvent event) {
		act = event;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_show_act);

		WebImageView iv = (WebImageView) findViewById(R.id.showact_iv);
		iv.setImageURL(act.image, mContext);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the navigation call, so it is closed whether or
				// not a new screen opens.
				dismiss();
				NV.o(mContext, CommonWebViewActivity40.class,
						"z6", act.title, "z5", act.url);
			}
		});
		ImageView close = (ImageView) findViewById(R.id.showact_iv_close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
