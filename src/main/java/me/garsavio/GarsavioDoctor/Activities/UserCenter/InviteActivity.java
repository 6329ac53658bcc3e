/*
 * Shows the user's invite code and lets the user share it by SMS or on Sina Weibo. The code is
 * read from an. If an is not yet initialized, loadData requests the code behind a cancelable
 * progress dialog; otherwise setViews shows it at once.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Dialog.ProgressDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.SNSUtils.SNSDialogFragment;
import me.garsavio.GarsavioDoctor.f.an;
import me.garsavio.GarsavioDoctor.m.b.cl;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;

@Deprecated
@LoginRequired
public class InviteActivity extends CYSupportNetworkActivity {

	@ViewBinding(id = R.id.invite_code)
	private TextView mInviteCode;

	/**
	 * The progress fragment and its cancel listener g are handed to h with the invite-code
	 * request. Here it is created, titled and shown.
	 */
	private void loadData() {
		final ProgressDialogFragment loadingFragment = new ProgressDialogFragment();
		loadingFragment.setTitle(getString(R.string.loading));

		loadingFragment.setOnCancelListener(new g(this));
		showDialog(loadingFragment, "");

		// Sends request cl through the scheduler with callback h, which holds this activity and
		// the dialog.
		getScheduler().sendOperation(
				new cl(new h(
						this, loadingFragment)));
	}

	final void setViews() {
		// Shows whatever invite code an holds at the moment of the call.
		mInviteCode.setText(an.getInviteCode());
	}

	@ClickResponder(idStr = "invite_button_contact")
	public void onContactInviteClick(View view) {
		// The recipient is an empty string, and the message is the invite_recommend text with the
		// invite code filled in.
		me.garsavio.GarsavioDoctor.Utility.w.sendSms(this, "", String.format(
				getString(R.string.invite_recommend),
				an.getInviteCode()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_invite);
		setTitle(getString(R.string.invite_title));
		getCYSupportActionBar().showBackBtn(true);

		// A request is made only when an is not initialized, and otherwise the stored code is
		// shown without one.
		if (!an.initialized()) {
			loadData();
		} else {
			setViews();
		}
	}

	@ClickResponder(idStr = "invite_button_weibo")
	public void onWeiboInviteClick(View view) {
		String inviteContent = String.format(
				getString(R.string.invite_recommend),
				an.getInviteCode());
		// The Weibo image comes from the invite_weibo drawable's bitmap, which relies on that
		// resource being a BitmapDrawable.
		Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.invite_weibo)).getBitmap();
		SNSDialogFragment fragment = new SNSDialogFragment(this);
		// Shares the same text as the SMS invite together with the bitmap, with null as the third
		// argument.
		fragment.addSinaWeiboPlatformWithBitmap(inviteContent, bitmap, null);
		showDialog(fragment, "");
	}
}
