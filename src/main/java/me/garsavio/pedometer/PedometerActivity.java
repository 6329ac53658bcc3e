/*
 * Hosts the pedometer screen: it sets up a custom action bar with two tab buttons and keeps one
 * function fragment in the content container, adding or removing a competition fragment on top of
 * it. mSelected holds the active tab, true for the function tab and false for competition.
 * Creation must run in order: action bar and state component, then fragments, then intent extras,
 * then the daily background check. Intent extras can switch the tab and hand values to either
 * fragment. Tab icons and badges are read from preferences, which are also written when the
 * competition tab opens.
 */
package me.garsavio.pedometer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import java.util.Calendar;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.common.utils.DateUtils;
import me.garsavio.common.utils.ShortcutUtils;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.base.view.CYActionBar;
import me.garsavio.pedometer.component.PedometerStateComponent;
import me.garsavio.pedometer.compete.PedometerCompetitionFragment;
import me.garsavio.pedometer.dialog.PedometerKarmaDialog;
import me.garsavio.pedometer.manager.PedometerManager;

@ContentView(idStr = "activity_pedometer")
public class PedometerActivity extends CYSupportActivity {
	private static final String BACKGROUND_TEST_DATE = "backgroundTestDate";
	private static final String BACKGROUND_TEST_VERSION = "backgroundTestVersion";
	public static final String BACKGROUND_SUPPORT = "KEY_STEP_COUNTER_BACKGROUND_SUPPORT_NEW";
	
	public static final String COMPETITION_LEARNED = "COMPETITION_LEARNED";
	
	public static final String TAG = "Pedometer";
	
	/**
	 * True while the function tab is showing; false while the competition fragment is added over
	 * it.
	 */
	boolean mSelected = true;
	private View.OnClickListener mListener = new ActivityClickListener(this);
	private PedometerFunctionFragment mFunctionFragment;
	private PedometerCompetitionFragment mCompetitionFragment;
	private PedometerStateComponent mStateComponent;

	// Shows the background test dialog at most once a day, when the build changed or no result is stored yet.
	private void checkBackgroundSupport() {
		String backgroundTestDate = PreferenceUtils.get(this, BACKGROUND_TEST_DATE, "");
		String backgroundTestVersion = PreferenceUtils.get(this, BACKGROUND_TEST_VERSION, "");
		String testResult = PreferenceUtils.get(this, BACKGROUND_SUPPORT, "");
		String currentDate = DateUtils.getServerStrYMD(Calendar.getInstance());
		// Runs at most once per calendar day, because the date is stored below whatever branch is
		// taken.
		if (!currentDate.equals(backgroundTestDate)) {
			// If the build fingerprint is unchanged and a result is already stored, nothing is
			// shown for today.
			if (backgroundTestVersion.equals(Build.FINGERPRINT) && !testResult.equals("")) {
			} else {
				PedometerKarmaDialog dialog = new PedometerKarmaDialog();
				dialog.setData(this, true);
				this.showDialog(dialog, TAG);
				// Only the fingerprint is stored here; BACKGROUND_SUPPORT is left empty until
				// something else writes a result.
				PreferenceUtils.set(this, BACKGROUND_TEST_VERSION, Build.FINGERPRINT);
			}
			PreferenceUtils.set(this, BACKGROUND_TEST_DATE, currentDate);
		}
	}
	
	private void createShortcut() {
		if (getResources().getBoolean(BoolResources.enable_step_counter_shortcut)) {
			ShortcutUtils.createShortcut(this, "示例计步器", DrawableRes.message_step, PedometerActivity.class);
		}
	}
	
	/**
	 * When the screen was opened from the local push or as a launcher entry, the home screen is
	 * opened before this activity finishes.
	 */
	final void defaultBackPressed() {
		if (fromPush()) {
			NV.o(this, "me.garsavio.GarsavioIntent.ACTION_HOME");
		}
		super.onBackPressed();
	}
	
	/**
	 * Reading the intent also sends the app-init broadcast as a side effect when the action
	 * matches, so each call can broadcast again.
	 */
	private boolean fromPush() {
		Intent i = getIntent();
		boolean fromPush = false;
		if (i != null) {
			String action = i.getAction();
			if (!TextUtils.isEmpty(action)) {
				if (action.equals("me.garsavio.GarsavioDoctor.Module.HealthTools.StepCounter.STEP_COUNTER_LOCAL_PUSH_ACTION") ||  action.equals(Intent.ACTION_MAIN)) {
					LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("me.garsavio.GarsavioApp.ACTION_APP_INIT"));
					fromPush = true;
				}
			}
		}
		return fromPush;
	}

	
	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		// Nothing happens unless "arg_tab_type" is present; when it is missing, no "z0", "c4" or
		// "h12" value is applied. Each applied extra is removed, so onNewIntent or a later call
		// does not apply it twice.
		if (bundle != null && bundle.containsKey("arg_tab_type")) {
			boolean selected = bundle.getBoolean("arg_tab_type", true);
			getIntent().removeExtra("arg_tab_type");
			
			// Writes straight into the fragments, so initFragment must have run first.
			if (bundle.containsKey("z0")) {
				mCompetitionFragment.pushUnionId = bundle.getString("z0");
				getIntent().removeExtra("z0");
			}
			
			if (bundle.containsKey("c4")) {
				mCompetitionFragment.pushAction = bundle.getString("c4");
				getIntent().removeExtra("c4");
			}
			
			if (bundle.containsKey("h12")) {
				mFunctionFragment.date = bundle.getString("h12");
				getIntent().removeExtra("h12");
			}
			
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("me.garsavio.GarsavioApp.ACTION_APP_INIT"));
			this.getIntent().removeExtra("z4");
			// Fragments change only when the tab differs, e.g. extra false while mSelected is true
			// adds the competition fragment.
			if (selected != mSelected) {
				mSelected = selected;
				replaceFragment();
			}
		}
	}
	
	/**
	 * Selected tab active: the competition icon shows "new" until the tab has been opened once,
	 * then a badge while HasNewPush is set. Competition tab active: the light icon.
	 */
	private int getCompetitionRes() {
		if (mSelected) {
			if (!PreferenceUtils.get(this, COMPETITION_LEARNED, false)) {
				return DrawableRes.pedometer_tab_competition_new;
			}
			
			if (PreferenceUtils.get(this, "me.garsavio.Pedometer.HasNewPush", false)) {
				return DrawableRes.pedometer_tab_competition_badge;
			} else {
				return DrawableRes.pedometer_tab_competition;
			}
		} else {
			return DrawableRes.pedometer_tab_competition_light;
		}
	}
	
	private int getFunctionRes() {
		if (mSelected) {
			return DrawableRes.pedometer_tab_function_light;
		} else {
			return DrawableRes.pedometer_tab_function;
		}
	}
	
	/**
	 * The function fragment gets the state component here, so setActionbar must run first.
	 */
	private void initFragment() {
		mFunctionFragment = new PedometerFunctionFragment();
		mFunctionFragment.setStateComponent(mStateComponent);
		mCompetitionFragment = new PedometerCompetitionFragment();
		FragmentManager manager = getSupportFragmentManager();
		Fragment restored;
		// Fragments restored after recreation are removed one at a time.
		// executePendingTransactions makes each removal take effect, so findFragmentById can move
		// on to the next fragment and the loop can end.
		while ((restored = manager.findFragmentById(IdRes.pedometer_fragment_content)) != null) {
			manager.beginTransaction().remove(restored).commit();
			manager.executePendingTransactions();
		}
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(IdRes.pedometer_fragment_content, mFunctionFragment, TAG);
		transaction.commit();
	}
	
	/**
	 * The competition fragment is added over the function fragment in the same container, never in
	 * its place, so the function fragment stays attached.
	 */
	final void replaceFragment() {
		resetActionbar();
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (!mSelected) {
			// Opening the competition tab counts as having learned it and clears the new-push
			// badge.
			PreferenceUtils.set(this, COMPETITION_LEARNED, true);
			PreferenceUtils.set(this, "me.garsavio.Pedometer.HasNewPush", false);
			transaction.add(IdRes.pedometer_fragment_content, mCompetitionFragment, TAG);
		} else {
			transaction.remove(mCompetitionFragment);
		}
		transaction.commit();
	}
	
	/**
	 * The button for the active tab is disabled and the other one enabled. Icons are read again,
	 * so badge changes from preferences show up.
	 */
	private void resetActionbar() {
		mStateComponent.setViewVisible(mSelected);
		this.getCYSupportActionBar().setNaviImgBtnEnable(!mSelected);
		this.getCYSupportActionBar().setNaviImgBtn(getFunctionRes());
		this.getCYSupportActionBar().setNaviImgBtn2Enable(mSelected);
		this.getCYSupportActionBar().setNaviImgBtn2(getCompetitionRes());
	}
	
	private void setActionbar() {
		CYActionBar actionBar = this.getCYSupportActionBar();
		mStateComponent = new PedometerStateComponent(this);
		actionBar.setCustomView(mStateComponent.getCustomView());
		actionBar.showBackBtn(true);
		actionBar.setNaviImgBtn(getFunctionRes(), mListener);
		actionBar.setNaviImgBtn2(getCompetitionRes(), mListener);

		actionBar.setNaviImgBtnEnable(!mSelected);
		actionBar.setNaviImgBtn2Enable(mSelected);
	}
	
	@Override
	public CYActionBar getCYSupportActionBar() {
		// If the newly built bar reports its view is not initialised, the field is cleared and
		// null is returned. The next call builds the bar again.
		if (mActionBar == null) {
			getSupportActionBar().setCustomView(LayoutRes.pedometer_action_bar);
			mActionBar = new CYActionBar(this);
		}
		if (!mActionBar.isViewInited()) {
			mActionBar = null;
		}

		return mActionBar;
	}
	
	@Override
	public void onBackPressed() {
		// On the competition tab, back first goes to the fragment's clipCards while it reports
		// selected. Only otherwise does it leave the screen.
		if (!mSelected && mCompetitionFragment.isSelected()) {
			mCompetitionFragment.clipCards();
		} else {
			defaultBackPressed();
		}
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		this.getCYSupportActionBar();
		this.setActionbar();
		this.initFragment();	
		this.getBundle();
		checkBackgroundSupport();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent replaces the old one, so getBundle reads its extras.
		this.setIntent(intent);
		this.getBundle();
	}

	@Override
	protected void onResume() {
		super.onResume();

		PedometerManager.sharedInstance().activityShown(this);
		
		this.getCYSupportActionBar().setTitle("");
		this.getCYSupportActionBar().setBackBtnListener(new BackButtonListener(this));
		
		// While the competition tab shows, pending pushes count as seen.
		if (!mSelected) {
			PreferenceUtils.set(this, "me.garsavio.Pedometer.HasNewPush", false);
		}
		
		this.resetActionbar();
	}
}
