/*
 * Lets the user pick health targets for the default profile member and submit the choice.
 * onContinueCreate builds a scrolling column of four target items tagged with their type names. It
 * then loads the stored HealthTarget and shows the check mark of each active target, so the items
 * must exist before setSelectedTarget runs. mHealthTarget is the shared selection state, which the
 * baby-profile result also changes. mState holds its bitmask at load time, so sendSelection can
 * skip submitting when nothing changed.
 */
package me.garsavio.ehr.target;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.ehr.EHRColorRes;
import me.garsavio.ehr.EHRDimenRes;
import me.garsavio.ehr.EHRDrawableRes;
import me.garsavio.ehr.EHRIdRes;
import me.garsavio.ehr.EHRLayoutRes;
import me.garsavio.ehr.EHRStringRes;
import me.garsavio.ehr.db.EHRDatabase;
import me.garsavio.ehr.profile.FillProfilePage1Activity;
import me.garsavio.ehr.profile.ProfileManager;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.api.ApiRequest;

@LoginRequired(entry=GarsavioLoginActivity40.class)
public class EHRTargetSelectActivity extends CYSupportNetworkActivity  {
	
	/**
	 * Request code whose result sets or clears the parenting target in onActivityResult.
	 */
	private static final int REQ_BABY_PROFILE = 11;
	private LinearLayout mContentView;
	HealthTarget mHealthTarget;
	private View mBabyItemView;
	/**
	 * When true, sendSelection refuses to proceed unless at least one target is selected.
	 */
	@IntentArgs(key ="c4")
	private boolean mFromDialog = false;
	
	/**
	 * add ehr target items
	 */
	private void addEHRTargetItems() {
		// add slim
		mContentView.addView(createEHRTargetItem(EHRStringRes.ehr_target_type_slim,
				EHRStringRes.ehr_target_name_slim,
				EHRStringRes.ehr_target_tips_slim, 
				EHRColorRes.ehr_target_slim, 
				EHRDrawableRes.ehr_target_slim,
				null));
		// add baby
		BabyItemClickHandler handler = new BabyItemClickHandler(this);
		// The items are added in the order slim, parenting, glucose, blood pressure, which matches
		// the TYPE_ indices. The parenting view is kept so onActivityResult can update its check
		// mark.
		mBabyItemView = createEHRTargetItem(EHRStringRes.ehr_target_type_parenting, 
				EHRStringRes.ehr_target_name_parenting,
				EHRStringRes.ehr_target_tips_parenting,
				EHRColorRes.ehr_target_parenting, 
				EHRDrawableRes.ehr_target_parenting,
				handler);
		mContentView.addView(mBabyItemView);
		// add blood glucose
		mContentView.addView(createEHRTargetItem(EHRStringRes.ehr_target_type_glucose,
				EHRStringRes.ehr_target_name_glucose,
				EHRStringRes.ehr_target_tips_glucose,
				EHRColorRes.ehr_target_glucose, 
				EHRDrawableRes.ehr_target_glucose,
				null));
		// add blood_pressure
		mContentView.addView(createEHRTargetItem(EHRStringRes.ehr_target_type_blood_pressure, 
				EHRStringRes.ehr_target_name_blood_pressure,
				EHRStringRes.ehr_target_tips_blood_pressure,
				EHRColorRes.ehr_target_blood_pressure, 
				EHRDrawableRes.ehr_target_blood_pressure,
				null));
		// add padding
		mContentView.setPadding(0, 0, 0, (int) this.getResources().getDimension(EHRDimenRes.standard_gap));
	}
	
	/**
	 * create ehr target item with string res 
	 * @param typeId string res for type
	 * @param titleId string res for title
	 * @param tipsId string res for tips
	 * @param color color res for name, tips and divider
	 * @param resId drawable res for icon
	 * @param listener click listener
	 * @return ehr target item view
	 */
	private View createEHRTargetItem(int typeId, int titleId, int tipsId, int color, int resId, View.OnClickListener listener) {
		// Resolves the string and color resources and delegates to the String overload.
		return createEHRTargetItem(
				getString(typeId),
				getString(titleId),
				getString(tipsId),
				getResources().getColor(color),
				resId,
				listener);
	}
	/**
	 * create ehr target item with string
	 * @param type type
	 * @param title title string
	 * @param tips tips string
	 * @param color color for name, tips and divider
	 * @param resId drawable for icon
	 * @param listener click listener
	 * @return ehr target item view
	 */
	private View createEHRTargetItem(String type, String title, String tips, int color, int resId, View.OnClickListener listener) {
		// Inflated without a parent, so mContentView assigns default layout params when the item
		// is added.
		View view = getLayoutInflater().inflate(EHRLayoutRes.cell_ehr_target, null);
		TextView tvTitle = (TextView) view.findViewById(EHRIdRes.ehr_target_tv_name);
		TextView tvTips = (TextView) view.findViewById(EHRIdRes.ehr_target_tv_tips);
		View divider = view.findViewById(EHRIdRes.divider);
		ImageView ivIcon = (ImageView) view.findViewById(EHRIdRes.ehr_target_iv_icon);
		View ivCheck = view.findViewById(EHRIdRes.ehr_target_iv_check);
		// set text
		tvTitle.setText(title);
		tvTips.setText(tips);
		// set icon
		ivIcon.setImageResource(resId);
		// set color
		tvTitle.setTextColor(color);
		tvTips.setTextColor(color);
		// One color tints the title, the tips and the divider.
		divider.setBackgroundColor(color);
		
		// set unchecked
		ivCheck.setVisibility(View.GONE);
		// set tag for type
		view.setTag(type);
		// set click listener
		view.setOnClickListener(new TargetItemClickListener(this, ivCheck, listener));
		// The tag set above is the type string that setSelectedTarget looks up, so it must equal
		// the matching HealthTarget.TYPE_NAME_EN entry.
		return view;
	}

	

	/**
	 * Marks the target uploaded, stores it for its member and notifies local listeners through a
	 * broadcast. When any target is set, it also sends the coin-task finish request.
	 */
	final void saveSelection() {
		mHealthTarget.uploaded = true;
		EHRDatabase.updateOrInsert(mHealthTarget, mHealthTarget.member);
		
		Intent intent = new Intent("me.garsavio.ehr_targets_changed");
		LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(intent);
		
		if (mHealthTarget.hasTarget()) {
			sendFinishOperation();
		}
		
	}

	private void sendFinishOperation() {
		// Sent through a new OperationScheduler built on the application context; nothing here
		// reads its result.
		ApiRequest req = new ApiRequest("/api/gold/task/local/finish?name=GET_HEALTHSCHEME",
				CoinTask.class,null);
		OperationScheduler scheduler = new OperationScheduler(this.getApplicationContext());
		scheduler.sendOperation(req);
	}

	final void sendSelection() {

		// The checks run in order: an empty selection from a dialog, a missing profile, an
		// unchanged selection, then the network submit.
		if (mFromDialog && !mHealthTarget.hasTarget()) {
			this.showToast("请至少选择一个方案");
			return;
		}
		
		// With no default member (id -1), the selection is handed to ProfileManager and the user
		// goes to fill in a profile instead of submitting.
		if (ProfileManager.getInstance().getDefaultId() == -1) {
			ProfileManager.getInstance().setHealthTarget(mHealthTarget);
			NV.o(this,FillProfilePage1Activity.class);
			this.finish();
			return;
		}
		
		
		// Compares bitmasks. For example, slim and glucose selected give 1 + 4 = 5 both before and
		// after, so nothing is sent.
		if (mHealthTarget.saveState() == mState) {
			// not select changed, not need submit, finish activity directlly
			this.finish();
			return; 
		}
		
		SchedulerResultCallback cb = new SchedulerResultCallback(this, this);
		
		int defaultId = ProfileManager.getInstance().getDefaultId();

		// The request carries the member id and the targets as a JSON array string. It is sent as
		// a blocking operation labelled with the submitting string.
		SaveTargetRequest req = new SaveTargetRequest(defaultId, cb, mHealthTarget.writeToJsonArray().toString());
		getScheduler().sendBlockOperation(this, req, getString(EHRStringRes.submitting));
	}
	
	
	private void setActionBar() {
		setTitle(EHRStringRes.ehr_title);
		// set ok button
		getCYSupportActionBar().showNaviBtn(true);
		String ok = getString(EHRStringRes.ok);
		getCYSupportActionBar().setNaviBtnWithBackground(EHRDrawableRes.button_bkg_green_40, 
				ok, new OkClickListener(this));
	}

	/**
	 * Bitmask from HealthTarget.saveState, taken when the target was loaded.
	 */
	private int mState;
	private void setSelectedTarget() {
		mHealthTarget = EHRDatabase.queryHealthTarget(ProfileManager.getInstance().getDefaultId());
		mState = mHealthTarget.saveState();
		
		for(int i = 0; i< mHealthTarget.targets.length;i++) {
			if (mHealthTarget.targets[i]) {
				// Finds the item of each active target by its English type name tag and reveals
				// its check mark.
				mContentView.findViewWithTag(HealthTarget.TYPE_NAME_EN[i])
				.findViewById(EHRIdRes.ehr_target_iv_check)
				.setVisibility(View.VISIBLE);
			}
			
		}
		
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case REQ_BABY_PROFILE:
			final View ivCheck = mBabyItemView.findViewById(EHRIdRes.ehr_target_iv_check);
			if (resultCode == RESULT_OK) {
				ivCheck.setVisibility(View.VISIBLE);
				// Both the check mark and the stored flag follow the result, so a cancelled
				// profile edit unselects parenting.
				mHealthTarget.targets[HealthTarget.TYPE_PARENTING] = true;
			} else {
				ivCheck.setVisibility(View.GONE);
				mHealthTarget.targets[HealthTarget.TYPE_PARENTING] = false;
			}
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}

	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setActionBar();
		mContentView = new LinearLayout(this);
		mContentView.setOrientation(LinearLayout.VERTICAL);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(mContentView);
		setContentView(scrollView);
		
		// The items must be added before setSelectedTarget, which looks them up by tag.
		addEHRTargetItems();
		
		setSelectedTarget();
		
	}
	
	

}
