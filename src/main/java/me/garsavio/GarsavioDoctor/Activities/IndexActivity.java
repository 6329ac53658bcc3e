/*
 * Home screen with one click listener per section, exempt from the login check. On the first
 * onCreate in the process, it refreshes the remote config. If UpdateManager says to prompt, it
 * then shows either a resume-download dialog or an update-now dialog with the version and an
 * optional note. Each onResume hides the home badge and, for a logged-in user, sends a
 * HealthAlertRequest whose listener holds this activity. A second back press within two seconds
 * finishes the activity.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.GarsavioDoctor;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.HealthAlertPullService;
import me.garsavio.GarsavioDoctor.manager.AccountManager;
import me.garsavio.GarsavioDoctor.manager.BadgeManager;
import me.garsavio.GarsavioDoctor.manager.ConfigManager;
import me.garsavio.GarsavioDoctor.network.RequestListener;
import me.garsavio.GarsavioDoctor.network.requests.HealthAlertRequest;
import me.garsavio.GarsavioDoctor.update.UpdateManager;

public class IndexActivity extends CYDoctorNetworkActivity {
	@Override
	protected final boolean isLoginExempt() {
		return true;
	}

	/**
	 * Static, so it outlives activity recreation. Once onCreate runs, it stays false for the rest
	 * of the process.
	 */
	private static boolean firstLaunch = true;
	private long lastBackPressTime = 0;

	@Override
	public void onBackPressed() {
		long curTime = System.currentTimeMillis();
		// Example: presses at 0 ms and 1500 ms finish the activity. Presses at 0 ms and 2500 ms
		// only show the toast again and restart the window. The first press always toasts, because
		// lastBackPressTime starts at 0.
		if (curTime - lastBackPressTime > 2000) {
			// A duration of 0 equals Toast.LENGTH_SHORT.
			Toast.makeText(this, "再按一次返回键退出晴空健康", 0).show();
			lastBackPressTime = curTime;
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.index_view);

		delayUpdateLayout = (RelativeLayout) findViewById(R.id.delay_update_layout);

		findViewById(R.id.delay_update_layout).setOnClickListener(new DelayUpdateClickListener(this));

		findViewById(R.id.apps).setOnClickListener(new AppsClickListener(this));
		findViewById(R.id.ask_doctor).setOnClickListener(new AskDoctorClickListener(this));
		findViewById(R.id.disease_lib).setOnClickListener(new DiseaseLibClickListener(this));
		findViewById(R.id.mediacenter).setOnClickListener(new MediaCenterClickListener(this));
		findViewById(R.id.symptom).setOnClickListener(new SymptomClickListener(this));
		findViewById(R.id.user_center).setOnClickListener(new UserCenterClickListener(this));
		findViewById(R.id.about).setOnClickListener(new AboutClickListener(this));

		if (firstLaunch) {
			ConfigManager.getInstance(this).refresh();

			if (UpdateManager.getInstance(this).shouldPromptUpdate()) {
				// An unfinished earlier download takes priority over announcing the new version.
				if (UpdateManager.getInstance(this).isDownloadUnfinished()) {
					AlertDialog curDlg = new AlertDialog.Builder(this).setTitle(R.string.update_title)
							.setMessage("检测到上次的更新未下载完成，是否继续下载?")
							.setPositiveButton(R.string.to_continue, new ContinueDownloadListener(this))
							.setNegativeButton(R.string.update_later, new DownloadLaterListener(this)).create();
					curDlg.show();
				} else {
					String update = UpdateManager.getInstance(this).getUpdateNote();
					String msg = String.format(getString(R.string.update_version),
							UpdateManager.getInstance(this).getNewVersion());
					// The note goes on its own line only when it is non-empty. TextUtils.isEmpty
					// treats null as empty.
					if (!TextUtils.isEmpty(update)) {
						msg += "\n" + update;
					}
					AlertDialog curDlg = new AlertDialog.Builder(this).setTitle(R.string.update_title)
							.setMessage(msg).setPositiveButton(R.string.update_now, new UpdateNowListener(this))
							.setNegativeButton(R.string.update_later, new UpdateLaterListener(this)).create();
					curDlg.show();
				}
			}
		}
		// Cleared after the check, so later onCreate calls skip the config refresh and the update
		// prompts.
		firstLaunch = false;

		// Runs on every onCreate, unlike the first-launch block above.
		HealthAlertPullService.startPullIfDue(this);

		// Camera.open() throws when the camera cannot be used.
		try {
			Camera camera = Camera.open();
			// The camera is released straight after opening, so this screen does not keep holding
			// it.
			camera.release();
		} catch (RuntimeException e) {
			GarsavioDoctor.debugMode = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		com.flurry.android.f.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Button badge = (Button) findViewById(R.id.home_badge);
		// The badge starts hidden on each resume. updateHomeBadge shows it again only for a
		// logged-in user whose message count is nonzero.
		badge.setVisibility(View.GONE);
		BadgeManager.setShown(false);

		if(AccountManager.getInstance(this).isLoggedIn()) {
			getRequestManager().sendRequest(new HealthAlertRequest(this.requestListener));
		}
	}

	// Shows the new message count on the home badge for a logged-in user.
	void updateHomeBadge() {
		AccountManager accountManager = AccountManager.getInstance(this);
		if (accountManager.isLoggedIn() && accountManager.getNewMessageCount() != 0) {
			Button badge = (Button) findViewById(R.id.home_badge);
			badge.setVisibility(View.VISIBLE);
			badge.setText(String.valueOf(accountManager.getNewMessageCount()));
		}
	}

	private RequestListener requestListener = new IndexRequestListener(this);

	RelativeLayout delayUpdateLayout;
}
