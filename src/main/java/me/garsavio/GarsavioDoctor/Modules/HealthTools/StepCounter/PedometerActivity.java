/*
 * Hosts the pedometer with two tabs in a custom action bar: a function fragment and a competition
 * fragment. The competition fragment is added on top of the function fragment and removed again
 * when switching back. The mSelected flag holds the current tab, and resetActionbar keeps the two
 * navigation buttons in step with it. Intent extras, on create and on new intents, can pick the
 * tab and pass push data to the fragments. Once per day the screen may show a dialog about
 * background support.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import java.util.Calendar;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Activities.MainActivity2;
import me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.Competition.PedometerCompetitionFragment;
import me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.Function.Dialog.PedometerKarmaDialog;
import me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.Function.PedometerFunctionFragment;
import me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.c.g;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.ag;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;

@ContentView(id = R.layout.activity_pedometer)
public class PedometerActivity extends CYSupportActivity {
	public static final String TAG = "Pedometer";

	public static final String COMPETITION_LEARNED = "COMPETITION_LEARNED";
	public final static String BACKGROUND_SUPPORT = "KEY_STEP_COUNTER_BACKGROUND_SUPPORT_NEW";
	private final static String BACKGROUND_TEST_DATE = "backgroundTestDate";
	private final static String BACKGROUND_TEST_VERSION = "backgroundTestVersion";

	private me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.b.a_2 mStateComponent;
	
	/**
	 * True while the function tab is shown and false while the competition tab is shown.
	 */
	boolean mSelected = true;
	
	private PedometerFunctionFragment mFunctionFragment;
	private PedometerCompetitionFragment mCompetitionFragment;

	private void setActionbar() {
		me.garsavio.GarsavioDoctor.View.a_2 actionBar = getCYSupportActionBar();

		mStateComponent = new me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.b.a_2(this);
		actionBar.setCustomView(mStateComponent.getCustomView());
		actionBar.showBackBtn(true);
		actionBar.setNaviImgBtn(getFunctionRes(), mListener);
		actionBar.setNaviImgBtn2(getCompetitionRes(), mListener);
		actionBar.setNaviImgBtnEnable(!mSelected);
		actionBar.setNaviImgBtn2Enable(mSelected);
	}

	private int getFunctionRes() {
		return mSelected ? R.drawable.pedometer_tab_function_light : R.drawable.pedometer_tab_function;
	}

	/**
	 * Checks in priority order: the highlighted icon when the competition tab is open, then a
	 * "new" icon until the tab has been opened once, then a badge while a new push is flagged, and
	 * otherwise the plain icon.
	 */
	private int getCompetitionRes() {
		if (!mSelected) {
			return R.drawable.pedometer_tab_competition_light;
		}
		boolean learned = PreferenceUtils.get(this, COMPETITION_LEARNED, false);
		if (!learned) 
			return R.drawable.pedometer_tab_competition_new;
		
		boolean hasnew = PreferenceUtils.get(this, "me.garsavio.Pedometer.HasNewPush", false);
		if (hasnew) {
			return R.drawable.pedometer_tab_competition_badge;
		} else {
			return R.drawable.pedometer_tab_competition;
		}
	}

	/**
	 * After the activity is recreated, the fragment manager may put old fragments back into the
	 * container. The loop removes each of them, and executePendingTransactions makes every removal
	 * visible to findFragmentById. Without it the same fragment would keep being found and the
	 * loop would never end.
	 */
	private void initFragment() {
		mFunctionFragment = new PedometerFunctionFragment();
		mFunctionFragment.setStateComponent(mStateComponent);
		mCompetitionFragment = new PedometerCompetitionFragment();

		Fragment restored;
		while ((restored = getSupportFragmentManager().findFragmentById(R.id.pedometer_fragment_content)) != null) {
			getSupportFragmentManager().beginTransaction().remove(restored).commit();
			getSupportFragmentManager().executePendingTransactions();
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.pedometer_fragment_content, mFunctionFragment, TAG);
		transaction.commit();
	}

	@Override
	public me.garsavio.GarsavioDoctor.View.a_2 getCYSupportActionBar() {
		if (mActionBar == null) {
			getSupportActionBar().a(R.layout.pedometer_action_bar);
			mActionBar = new me.garsavio.GarsavioDoctor.View.a_2(this);
		}

		// When the action bar view is not initialised, the field is cleared, so this call returns
		// null and the next call builds a new action bar.
		if (!mActionBar.isViewInited()) {
			mActionBar = null;
		}

		return mActionBar;
	}

	@Override
	protected void onContinueCreate(Bundle bundle) {
		// The order matters here. setActionbar creates the state component that initFragment
		// passes to the function fragment, and getBundle writes into both fragments, so they must
		// exist first.
		super.onContinueCreate(bundle);

		getCYSupportActionBar();
		setActionbar();
		initFragment();
		getBundle();
		checkBackgroundSupport();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed so that getBundle reads the extras of the new intent rather than the
		// old one.
		setIntent(intent);
		getBundle();
	}
	
	private View.OnClickListener mListener = new a_2(this);
	
	/**
	 * Call this after mSelected has changed. Opening the competition tab marks it as learned and
	 * clears the new-push flag, so its icon falls back to the plain one.
	 */
	final void replaceFragment() {
		resetActionbar();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (mSelected) {
			transaction.remove(mCompetitionFragment);			
		} else {
			PreferenceUtils.set(this, COMPETITION_LEARNED, true);
			PreferenceUtils.set(this, "me.garsavio.Pedometer.HasNewPush", false);
			transaction.add(R.id.pedometer_fragment_content, mCompetitionFragment, TAG);
		}
		transaction.commit();		
	}

	/**
	 * A launch counts as coming from a push for the local push action or for ACTION_MAIN. In
	 * either case it also broadcasts the app-init action.
	 */
	private boolean fromPush() {
		Intent intent = getIntent();
		if (intent == null) {
			return false;
		}
		
		String action = intent.getAction();
		if (TextUtils.isEmpty(action)) {
			return false;
		}
		
		if (action.equals("me.garsavio.GarsavioDoctor.Module.HealthTools.StepCounter.STEP_COUNTER_LOCAL_PUSH_ACTION")
			|| action.equals(Intent.ACTION_MAIN)) {
			LocalBroadcastManager.getInstance(this)
			.sendBroadcast(new Intent("me.garsavio.GarsavioApp.ACTION_APP_INIT"));
			return true;
		}
		
		return false;
	}
	
	/**
	 * Nothing happens unless the "att" extra is present. Each extra is removed once it has been
	 * consumed, so a later call with the same intent does not apply it again. For example,
	 * att=false while mSelected is true switches to the competition tab.
	 */
	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("att")) {
			boolean b = bundle.getBoolean("att", true);
			getIntent().removeExtra("att");
			if (bundle.containsKey("z0")) {
				String param = bundle.getString("z0");
				mCompetitionFragment.pushUnionId = param;
				getIntent().removeExtra("z0");
			}
			if (bundle.containsKey("c4")) {
				String param = bundle.getString("c4");
				mCompetitionFragment.pushAction = param;
				getIntent().removeExtra("c4");
			}
			if (bundle.containsKey("h12")) {
				String param = bundle.getString("h12");
				mFunctionFragment.date = param;
				getIntent().removeExtra("h12");
			}			
			
			LocalBroadcastManager.getInstance(this)
			.sendBroadcast(new Intent("me.garsavio.GarsavioApp.ACTION_APP_INIT"));
			getIntent().removeExtra("z4");
			if (b != mSelected) {
				mSelected = b;
				replaceFragment();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		g.sharedInstance().activityShown(this);
		getCYSupportActionBar().setTitle("");
		getCYSupportActionBar().setBackBtnListener(new b_2(this));
		if (!mSelected) {
			PreferenceUtils.set(this, "me.garsavio.Pedometer.HasNewPush", false);
		}
		resetActionbar();
	}

	private void resetActionbar() {
		mStateComponent.setViewVisible(mSelected);
		getCYSupportActionBar().setNaviImgBtnEnable(!mSelected);
		getCYSupportActionBar().setNaviImgBtn(getFunctionRes());
		getCYSupportActionBar().setNaviImgBtn2Enable(mSelected);
		getCYSupportActionBar().setNaviImgBtn2(getCompetitionRes());
	}

	@Override
	public void onBackPressed() {
		// While a competition card is selected, back clips the cards instead of leaving the
		// screen.
		if (!mSelected && mCompetitionFragment.isSelected()) {
			mCompetitionFragment.clipCards();
		} else {
			defaultBackPressed();
		}		
	}
	
	final void defaultBackPressed() {
		// When the screen was opened from a push, MainActivity2 is opened with f0=0 before this
		// activity closes.
		if (fromPush()) {
			NV.o(this, MainActivity2.class, "f0", Integer.valueOf(0));
		}
		super.onBackPressed();
	}

	/**
	 * The test date limits the check to one run per day. The dialog appears only when the build
	 * fingerprint differs from the last one tested or no support result is stored. The date is
	 * saved either way, so a second launch on the same day does nothing.
	 */
	private void checkBackgroundSupport() {
		String prevTestDate = PreferenceUtils.get(this, BACKGROUND_TEST_DATE, "");
		String prevTestVersion = PreferenceUtils.get(this, BACKGROUND_TEST_VERSION, "");
		String backgroundSupport = PreferenceUtils.get(this, BACKGROUND_SUPPORT, "");

		String currDate = me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.Algorithm.b.a_2.getServerStrYMD(Calendar.getInstance());
		if (!currDate.equals(prevTestDate)) {
			if (!prevTestVersion.equals(Build.FINGERPRINT) || backgroundSupport.equals("")) {
				PedometerKarmaDialog dialog = new PedometerKarmaDialog();
				dialog.setData(this, true);
				showDialog(dialog, TAG);
				PreferenceUtils.set(this, BACKGROUND_TEST_VERSION, Build.FINGERPRINT);
			}
			PreferenceUtils.set(this, BACKGROUND_TEST_DATE, currDate);
		}
	}

	private void createShortcut() {
		// A boolean resource controls whether the shortcut is created.
		if (getResources().getBoolean(R.bool.enable_step_counter_shortcut)) {
			ag.createShortcut(this, "春雨计步器", R.drawable.message_step, PedometerActivity.class);
		}
	}
}
